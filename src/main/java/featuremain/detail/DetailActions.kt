/*
 * Runs one of a fixed set of detail-screen actions, chosen by the index the instance was built
 * with, behind a plain Function0 so the fragment can hand out small callable objects. Some
 * branches return a value (the media type, the parent fragment, a new player listener), and the
 * rest act on the fragment's player, view models and bindings. Branch 5 measures the thumbnail and
 * end views, pads the thumbnail box to the end box's aspect, and stores a show animator and a
 * matching hide animator on the fragment. It starts the show animator only when the state holder
 * already holds VideoType.
 */
package featuremain.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import files.openInRestoredApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.player.ImageLoadCallback
import resources.R
import app.restored.ControlsEvent
import app.restored.RestoredHostViewModel
import app.restored.ShareItemFilesEvent
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.show
import java.io.File

/**
 * The index is fixed at construction, so every call to invoke runs the same branch.
 */
class DetailActions(
    private val fragment: RestoredFileDetailFragment,
    private val index: Int
) : Function0<Any?> {
    /**
     * Any index not listed falls through to the same result as index 1, the parent fragment.
     */
    override operator fun invoke(): Any? = when (index) {
        0 -> with(RestoredFileDetailFragment) {
            // A PhotoFile maps to PhotoType, and every other item maps to VideoType.
            if (fragment.itemFile is PhotoFile) PhotoType
            else VideoType
        }

        1 -> with(RestoredFileDetailFragment) { fragment.requireParentFragment() }

        2 -> with(RestoredFileDetailFragment) { fragment.onBackPressed() }

        3 -> with(RestoredFileDetailFragment) {
            // Playback is paused before the share event goes out, and the single item is wrapped
            // as a one-element list.
            fragment.player?.pause()
            fragment.emitEvent(ShareItemFilesEvent(listOf(fragment.itemFile)))
        }

        4 -> with(RestoredFileDetailFragment) {
            fragment.player?.pause()
            (fragment.statusViewModel.value as RestoredHostViewModel).sendEvent(ControlsEvent(true))
        }
        // Initial start animate from thumb -> full screen
        5 -> with(RestoredFileDetailFragment) {
            // Only the first run prepares the player and lets it autoplay; every later run sets
            // playWhenReady to false and does not prepare again.
            if (fragment.firstLoad) {
                fragment.firstLoad = false
                fragment.player?.playWhenReady = true
                fragment.player?.prepare()
            } else fragment.player?.playWhenReady = false

            // Always cancel existing animations
            fragment.showAnimator?.cancel()
            fragment.hideAnimator?.cancel()

            // Initial setup
            fragment.binding.mediaContainer.alpha = 0f

            // Determine view type and setup
            val isPhoto = fragment.itemFile is PhotoFile
            val duration: Long = fragment.animDuration
            val targetView: View

            if (isPhoto) {
                // For photos the container stays at alpha 0 here, and the Glide listener receives
                // the fragment and index 1.
                fragment.binding.photoView.reset()
                fragment.binding.videoView.gone()
                fragment.binding.photoView.show()
                Glide.with(fragment).load(fragment.itemFile.path).centerCrop()
                    .listener(ImageLoadCallback(fragment, 1))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(fragment.binding.photoView)
                targetView = fragment.binding.photoView
            } else {
                // Videos fade the container in right away; the ViewPropertyAnimator starts on its
                // own without a start call.
                fragment.binding.mediaContainer.animate().alpha(1f)
                    .setDuration(fragment.animDuration)
                fragment.binding.photoView.gone()
                targetView = fragment.binding.videoView
            }

            val startBounds = Rect()
            val finalBounds = Rect()
            val globalOffset = Point()

            // The start view is the thumbnail; the final view is only used
            // for calculating the target bounds.
            fragment.binding.startView.getGlobalVisibleRect(startBounds)
            // The offset returned for endView is subtracted from both rects, so both are expressed
            // relative to endView's global top-left, the same space the X and Y animations use.
            fragment.binding.endView.getGlobalVisibleRect(finalBounds, globalOffset)
            startBounds.offset(-globalOffset.x, -globalOffset.y)
            finalBounds.offset(-globalOffset.x, -globalOffset.y)

            val startBoundsF = RectF(startBounds)
            val finalBoundsF = RectF(finalBounds)

            val startScale: Float
            // If the end box has the wider aspect, scale by height and widen the start box equally
            // on both sides; e.g. start 100x100, end 400x200: 2 > 1, startScale = 0.5, startWidth
            // = 200, deltaWidth = 50, so the start box becomes 200x100 centred on the thumbnail.
            if ((finalBoundsF.width() / finalBoundsF.height() > startBoundsF.width() / startBoundsF.height())) {
                startScale = startBoundsF.height() / finalBoundsF.height()
                val startWidth: Float = startScale * finalBoundsF.width()
                val deltaWidth: Float = (startWidth - startBoundsF.width()) / 2
                startBoundsF.left -= deltaWidth.toInt().toFloat()
                startBoundsF.right += deltaWidth.toInt().toFloat()
            } else {
                // Otherwise scale by width and pad top and bottom; in both branches the delta is
                // truncated to whole pixels before it is applied.
                startScale = startBoundsF.width() / finalBoundsF.width()
                val startHeight: Float = startScale * finalBoundsF.height()
                val deltaHeight: Float = (startHeight - startBoundsF.height()) / 2
                startBoundsF.top -= deltaHeight.toInt().toFloat()
                startBoundsF.bottom += deltaHeight.toInt().toFloat()
            }
            fragment.binding.startView.alpha = 0f
            fragment.binding.endView.show()
            fragment.binding.toolbarContainer.invisible()

            // After one animation duration the toolbar returns and endView is removed; this runs
            // in the view lifecycle scope, so it is dropped if the view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                delay(duration)
                fragment.binding.toolbarContainer.show()
                fragment.binding.endView.gone()
            }
            // Setup view positions and animation
            targetView.pivotX = 0f
            // A top-left pivot makes scaling grow right and down from the animated X/Y, matching
            // the start box's top-left corner.
            targetView.pivotY = 0f

            fragment.showAnimator = AnimatorSet().apply {
                // Position and both scales run together from the padded thumbnail box to the final
                // box.
                play(ObjectAnimator.ofFloat(targetView, View.X, startBoundsF.left, finalBoundsF.left))
                    .with(ObjectAnimator.ofFloat(targetView, View.Y, startBoundsF.top, finalBoundsF.top))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, 1f))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, 1f))
                setDuration(duration)
                interpolator = DecelerateInterpolator()
                addListener(DetailAnimatorListener(fragment, targetView, 0))
                // For any other state the stored showAnimator stays unstarted here.
                if (fragment.stateHolder.value is VideoType) this.start()
            }

            // Only end values are given, so when started each property animates from its current
            // value back to the thumbnail box; it is built but not started here.
            fragment.hideAnimator = AnimatorSet().apply {
                play(ObjectAnimator.ofFloat(targetView, View.X, startBoundsF.left))
                    .with(ObjectAnimator.ofFloat(targetView, View.Y, startBoundsF.top))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale))
                    .with(ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale))
                setDuration(duration)
                interpolator = DecelerateInterpolator()
                addListener(DetailAnimatorListener(fragment, targetView, 1))
            }
        }

        6 -> with(RestoredFileDetailFragment) {
            // Indices 6 and 7 both open the item's file through openInRestoredApp, passing the
            // message for when no app can open it.
            openInRestoredApp(
                fragment.requireActivity(),
                File(fragment.itemFile.path),
                fragment.getString(R.string.no_app_can_open_file)
            )
        }

        7 -> with(RestoredFileDetailFragment) {
            openInRestoredApp(
                fragment.requireActivity(),
                File(fragment.itemFile.path),
                fragment.getString(R.string.no_app_can_open_file)
            )
        }

        // Each call returns a new PlayerListener.
        8 -> with(RestoredFileDetailFragment) { PlayerListener(fragment) }

        else -> with(RestoredFileDetailFragment) { fragment.requireParentFragment() }
    }
}
