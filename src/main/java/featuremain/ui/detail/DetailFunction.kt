/*
 * Runs one of the detail fragment's parameterless actions, chosen by the constructor tag, and
 * returns its result as Any. The tags cover going back, sharing or opening the file, asking for
 * deletion, and building a PlayerEventListener or the file's PhotoType/VideoType. Deletion chains
 * through several instances: tag 5 opens a DeleteDialog whose confirm runs tag 4, which shows the
 * delete action ad. Tag 6 prepares the expanded view and builds the zoom-in and zoom-out
 * animators, storing them in the fragment's showAnimator and hideAnimator.
 */
package featuremain.ui.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import admanager.AdManager
import app.data.timestamp.Analytics
import app.dialogs.DeleteDialog
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.show
import cache.CachePolicy
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import common.ImageLoadListener
import featuremain.R
import imageloader.ImageLoader
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ActivityExtensions

internal class DetailFunction(private val f: ScreenshotFileDetailFragment, private val tag: Int) :
    () -> Any {
    override fun invoke(): Any {
        with(f) {
            return when (tag) {
                0 -> {
                    onBackPressed()
                }
                1 -> PlayerEventListener(this)
                // Classifies by the runtime class of itemFile: a PhotoFile gives PhotoType,
                // anything else gives VideoType.
                2 -> if (itemFile is PhotoFile) PhotoType else VideoType
                3 -> {
                    player?.pause()
                    ActivityExtensions.shareFiles(
                        requireContext(), listOf(itemFile.path)
                    )
                }
                // Shows the ad under the key action_delete_in_detail; DetailUiCallback tag 3 pairs
                // that same key with its tag 6 callback, which deletes itemFile.
                4 -> {
                    (adController() as AdManager).showActionAd(requireActivity(), "action_delete_in_detail")
                }
                5 -> {
                    player?.pause()
                    DeleteDialog(requireContext())
                        .apply {
                            fromDetail = true
                            deleteMode = screenshotViewModel.deleteMode()
                            // Confirming runs tag 4 of a fresh DetailFunction on the same
                            // fragment, so the dialog leads to the delete action ad rather than
                            // deleting here directly.
                            onConfirm = DetailFunction(this@with, 4)
                        }
                        .show()
                }
                6 -> {
                    // Only the first run with autoPlay set starts playback and prepares the
                    // player; the flag is cleared here, so every later run sets playWhenReady to
                    // false instead.
                    if (autoPlay) {
                        autoPlay = false
                        player?.setPlayWhenReady(true)
                        player?.prepare()
                    } else {
                        player?.setPlayWhenReady(false)
                    }
                    // Cancelling both stored animators first keeps an earlier zoom from still
                    // moving the view while new sets are built and reassigned below.
                    showAnimator?.cancel()
                    hideAnimator?.cancel()
                    // The background starts transparent on each run; for video it fades in just
                    // below.
                    binding.viewBackground.alpha = 0f
                    val isImage = itemFile is PhotoFile
                    val shortAnimTime = fadeDuration

                    val expandedImageView: View
                    if (isImage) {
                        // The photo view is reset, then itemFile.path is loaded into it with an
                        // ImageLoadListener built with tag 2; the photo becomes the view that
                        // zooms.
                        binding.imgPhoto.reset()
                        binding.layoutVideo.gone()
                        binding.imgPhoto.show()
                        ImageLoader.with(this)
                            .load(itemFile.path)
                            .applyDefaults()
                            .listener(ImageLoadListener(this, 2))
                            .cacheStrategy(CachePolicy.DEFAULT).into(binding.imgPhoto)
                        expandedImageView = binding.imgPhoto
                    } else {
                        // Video fades the background to full opacity over fadeDuration and zooms
                        // layoutVideo instead of the photo.
                        binding.viewBackground.animate()
                            .alpha(1f)
                            .setDuration(shortAnimTime)
                        binding.imgPhoto.gone()
                        expandedImageView = binding.layoutVideo
                    }
                    val startBounds = Rect()
                    val finalBounds = Rect()
                    val globalOffset = Point()

                    // The start bounds to be the bounds of the thumbnail View.
                    binding.imgThumbnail.getGlobalVisibleRect(startBounds)

                    // Then finally, the final bounds to be the bounds of the expanded
                    // view. Also set the container view's offset as the origin for
                    // the bounds, since that's the origin for the positioning
                    // animation properties (X, Y).
                    binding.layoutExpanded.getGlobalVisibleRect(finalBounds, globalOffset)
                    startBounds.offset(-globalOffset.x, -globalOffset.y)
                    finalBounds.offset(-globalOffset.x, -globalOffset.y)

                    // Adjust the start bounds to be the same aspect ratio as the
                    // final bounds using the "center crop" technique.
                    // This prevents undesirable stretching during the animation.
                    // Also calculate the start scaling factor (the end scaling factor is 1).
                    var startScale: Float
                    val fb = RectF(finalBounds)
                    val sb = RectF(startBounds)
                    // Compares aspect ratios: with a 200x200 thumbnail and a 1080x1920 final rect,
                    // 0.5625 is not above 1, so the vertical branch runs: startScale = 200/1080 ≈
                    // 0.185, startHeight ≈ 355.6, deltaHeight ≈ 77.8, truncated to 77 pixels added
                    // above and below.
                    if (fb.width() / fb.height() > sb.width() / sb.height()) {
                        // Extend start bounds horizontally
                        startScale = sb.height() / fb.height()
                        val startWidth = startScale * fb.width()
                        val deltaWidth = (startWidth - sb.width()) / 2
                        // Truncating to whole pixels means the widened start rect can miss the
                        // exact ratio by under a pixel per side.
                        sb.left -= deltaWidth.toInt().toFloat()
                        sb.right += deltaWidth.toInt().toFloat()
                    } else {
                        // Extend start bounds vertically
                        startScale = sb.width() / fb.width()
                        val startHeight = startScale * fb.height()
                        val deltaHeight = (startHeight - sb.height()) / 2
                        sb.top -= deltaHeight.toInt().toFloat()
                        sb.bottom += deltaHeight.toInt().toFloat()
                    }
                    binding.imgThumbnail.alpha = 0f
                    binding.layoutExpanded.show()
                    binding.layoutCollapsed.invisible()
                    // Hides the overlay five seconds after setup; the job runs in the view
                    // lifecycle scope, so it is cancelled if the view is destroyed first, and
                    // isVisible covers a fragment that is still alive but hidden.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(5000)
                        if (isVisible) {
                            hideOverlay()
                        }
                    }
                    // Scale from the top-left corner of the view instead of its center.
                    expandedImageView.pivotX = 0f
                    expandedImageView.pivotY = 0f
                    // Construct the parallel animation of the four translation and
                    // scale properties (X, Y, SCALE_X, and SCALE_Y).
                    val set = AnimatorSet().apply {
                        play(
                            ObjectAnimator.ofFloat(
                                expandedImageView, View.X, sb.left, fb.left
                            )
                        )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.Y, sb.top, fb.top
                                )
                            )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.SCALE_X, startScale, 1f
                                )
                            )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.SCALE_Y, startScale, 1f
                                )
                            )
                        duration = shortAnimTime
                        interpolator = DecelerateInterpolator()
                        addListener(ZoomAnimatorListener(this@with, expandedImageView, 0))
                    }
                    // This starts the new zoom-in set right away, and only for video items.
                    if (fileInfoLazy.value is VideoType) {
                        set.start()
                    }
                    showAnimator = set
                    // Animate the four positioning/sizing properties in parallel,
                    // back to their original values.
                    val set1 = AnimatorSet().apply {
                        play(
                            ObjectAnimator.ofFloat(
                                expandedImageView, View.X, sb.left
                            )
                        )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.Y, sb.top
                                )
                            )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.SCALE_X, startScale
                                )
                            )
                            .with(
                                ObjectAnimator.ofFloat(
                                    expandedImageView, View.SCALE_Y, startScale
                                )
                            )
                        duration = shortAnimTime
                        interpolator = DecelerateInterpolator()
                        addListener(ZoomAnimatorListener(this@with, expandedImageView, 1))
                    }
                    hideAnimator = set1
                    Unit
                }
                // Tag 7 and every unmatched tag, negative ones included, hand itemFile.path to
                // Analytics.openFile with the no-app message string.
                7 -> {
                    Analytics.openFile(
                        requireActivity(), File(itemFile.path), getString(R.string.no_app_can_open_file)
                    )
                }
                else -> Analytics.openFile(
                    requireActivity(), File(itemFile.path), getString(R.string.no_app_can_open_file)
                )
            }
        }
    }
}
