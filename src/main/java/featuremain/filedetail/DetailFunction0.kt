/*
 * Serves as a single no-argument callback for the file detail fragment, whose index picks the
 * work: opening a multi-select dialog, running the enter animation, opening or sharing the file,
 * going back, showing an action ad, or producing a listener or a PhotoType/VideoType value.
 * Branches that only act return Unit, while 4 and 5 return objects, which is why the declared
 * result is Any. Index 0 hands the dialog a new instance with index 6. Index 1 builds the show and
 * hide animators that DetailFunction1 index 3 and HideAnimatorListener use later.
 */
package featuremain.filedetail

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.dialogs.SelectionDialog
import app.data.timestamp.openFile
import app.player.ImageLoadCallback
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.show
import androidx.lifecycle.lifecycleScope
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.share.shareFile
import featuremain.R
import kotlinx.coroutines.launch
import java.io.File

internal class DetailFunction0(val fragment: FileDetailFragment, val index: Int) : () -> Any {
    override fun invoke() = when (index) {
        0 -> {
            val fragment = fragment
            fragment.player?.pause()
            SelectionDialog(fragment.requireContext()).apply {
                multiSelect = true
                items = (fragment.sharedViewModel.value as FeatureMainViewModel).getItems()
                // The dialog's callback is a new instance with index 6, which shows the action ad
                // under "action_delete_in_detail".
                callback = DetailFunction0(fragment, 6)
            }.show()
            Unit
        }
        1 -> {
            val fragment = fragment
            // shouldAutoPlay is used once: the first run prepares the player and clears the flag,
            // and later runs only pass false to U.
            if (fragment.shouldAutoPlay) {
                fragment.shouldAutoPlay = false
                fragment.player?.U(true)
                fragment.player?.prepare()
            } else {
                fragment.player?.U(false)
            }

            // Cancels any running or pending animators from an earlier run before new ones replace
            // them, so they do not keep moving the target view.
            fragment.showAnimator?.cancel()
            fragment.hideAnimator?.cancel()
            // The background starts transparent. For video it fades in here, and for photos
            // DetailFunction1 index 3 fades it in once the image has loaded.
            fragment.binding.viewBackground.alpha = 0f
            val targetView = if (fragment.itemFile is PhotoFile) {
                fragment.binding.imgPhoto.reset()
                fragment.binding.layoutVideo.gone()
                fragment.binding.imgPhoto.show()
                L6.a_2.a(fragment)
                    .u(fragment.itemFile.path).W()
                    .Q(ImageLoadCallback(fragment, 4))
                    .S(O2.o_2.a)
                    .J(fragment.binding.imgPhoto)
                fragment.binding.imgPhoto
            } else {
                fragment.binding.viewBackground.animate().alpha(1f).setDuration(fragment.animationDuration)
                fragment.binding.imgPhoto.gone()
                fragment.binding.layoutVideo
            }

            val startBounds = Rect()
            val finalBounds = Rect()
            val globalOffset = Point()

            // Both rectangles are taken in window coordinates and shifted by layoutContent's
            // global offset, so both share layoutContent's origin as the X and Y values the
            // animators use.
            fragment.binding.imgThumbnail.getGlobalVisibleRect(startBounds)
            fragment.binding.layoutContent.getGlobalVisibleRect(finalBounds, globalOffset)
            startBounds.offset(-globalOffset.x, -globalOffset.y)
            finalBounds.offset(-globalOffset.x, -globalOffset.y)

            val startBoundsInt = RectF(startBounds)
            val finalBoundsInt = RectF(finalBounds)
            val startScale: Float
            // Start bounds are widened or heightened to the final aspect ratio so that one uniform
            // startScale maps the target onto the thumbnail. Example: a thumbnail at
            // (10,20)-(110,120) and 1080x1920 content at the origin give 0.5625, which is not
            // above 1.0, so the vertical branch runs. startScale = 100/1080 ≈ 0.0926 and
            // startHeight ≈ 177.8, so deltaHeight ≈ 38.9, truncated to 38, which gives top -18 and
            // bottom 158.
            if (finalBoundsInt.width() / finalBoundsInt.height() > startBoundsInt.width() / startBoundsInt.height()) {
                // Extend start bounds horizontally
                startScale = startBoundsInt.height() / finalBoundsInt.height()
                val startWidth: Float = startScale * finalBoundsInt.width()
                val deltaWidth: Float = (startWidth - startBoundsInt.width()) / 2
                startBoundsInt.left -= deltaWidth.toInt()
                startBoundsInt.right += deltaWidth.toInt()
            } else {
                // Extend start bounds vertically
                startScale = startBoundsInt.width() / finalBoundsInt.width()
                val startHeight: Float = startScale * finalBoundsInt.height()
                val deltaHeight: Float = (startHeight - startBoundsInt.height()) / 2f
                startBoundsInt.top -= deltaHeight.toInt()
                startBoundsInt.bottom += deltaHeight.toInt()
            }

            // The thumbnail and overlay are hidden so that only the animating target shows during
            // the transition.
            fragment.binding.imgThumbnail.alpha = 0f
            fragment.binding.layoutContent.show()
            fragment.binding.layoutOverlay.invisible()
            // Launched in the view lifecycle scope, so the coroutine is cancelled if the view is
            // destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = DelayedHideCoroutine(fragment))

            // The pivot sits at the top-left so that scaling grows from the same corner whose X
            // and Y are animated.
            targetView.pivotX = 0f
            targetView.pivotY = 0f

            val showSet = AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        targetView,
                        View.X,
                        startBoundsInt.left,
                        finalBoundsInt.left
                    )
                ).apply {
                    with(ObjectAnimator.ofFloat(targetView, View.Y, startBoundsInt.top, finalBoundsInt.top))
                    with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, 1f))
                    with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, 1f))
                }
                duration = fragment.animationDuration
                interpolator = DecelerateInterpolator()
                addListener(HideAnimatorListener(fragment, targetView, 0))
            }

            // Video has no image to wait for, so its new show set runs right away
            if (fragment.listenerLazy.value is VideoType) {
                showSet.start()
            }
            // For photos the new show set is not started here. It runs later through
            // showAnimator.start(), as DetailFunction1 index 3 does.
            fragment.showAnimator = showSet

            // Each animator here gets only an end value, so it starts from the property's current
            // value when started. This lets the hide run from wherever the target is back to the
            // thumbnail bounds.
            fragment.hideAnimator = AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        targetView,
                        View.X,
                        startBoundsInt.left
                    )
                ).apply {
                    with(ObjectAnimator.ofFloat(targetView, View.Y, startBoundsInt.top))
                    with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
                    with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale))
                }
                duration = fragment.animationDuration
                interpolator = DecelerateInterpolator()
                addListener(HideAnimatorListener(fragment, targetView, 1))
            }
            Unit
        }
        2 -> {
            val fragment = fragment
            openFile(
                context = fragment.requireActivity(),
                file = File(fragment.itemFile.path),
                errorMessage = fragment.getString(R.string.no_app_can_open_file)
            )
            Unit
        }
        3 -> {
            val fragment = fragment
            openFile(
                context = fragment.requireActivity(),
                file = File(fragment.itemFile.path),
                errorMessage = fragment.getString(R.string.no_app_can_open_file)
            )
            Unit
        }
        4 -> {
            val fragment = fragment
            PlayerEventListener(fragment)
        }

        5 -> {
            // check if is photo type or video type
            val file = fragment.itemFile
            // Any item that is not a PhotoFile is treated as VideoType.
            if (file is PhotoFile) {
                PhotoType
            } else {
                VideoType
            }
        }
        6 -> {
            val fragment = fragment
            fragment.getAdsManager().showActionAd(
                fragment.requireActivity(),
                "action_delete_in_detail"
            )

            Unit
        }
        7 -> {
            val fragment = fragment
            fragment.onBackPressed()
            Unit
        }
        else -> {
            val fragment = fragment
            // Playback is paused before shareFile is given the single file path.
            fragment.player?.pause()
            fragment.requireContext().shareFile(listOf(fragment.itemFile.path))
            Unit
        }
    }
}
