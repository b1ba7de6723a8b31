/*
 * Resets the detail fragment when one of its animations stops, choosing the work by kind. For the
 * show animation, both cancel and end clear showAnimator. For the hide animation, both callbacks
 * restore full content opacity, hide the overlay, move the drag view back to y 0, clear the
 * preview image from ImageLoader and drop hideAnimator.
 */
package app.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.ui.util.ImageLoader

// kind 0 tracks the show animation, any other kind the hide animation
class FragmentAnimatorListener(
    private val frag: FileDetailFragment,
    private val drag: View,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
                frag.showAnimator = null
                // Only a cancelled show resets the drag position; a show that ends normally leaves
                // the view where the animation put it.
                drag.y = 0f
            }
            else -> {
                frag.binding.contentContainer.alpha = 1f
                frag.binding.overlay.visibility = View.INVISIBLE
                drag.y = 0f
                ImageLoader.with(frag).clear(frag.binding.previewImage)
                frag.hideAnimator = null
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                frag.showAnimator = null
            }
            else -> {
                frag.binding.contentContainer.alpha = 1f
                ImageLoader.with(frag).clear(frag.binding.previewImage)
                frag.binding.overlay.visibility = View.INVISIBLE
                drag.y = 0f
                frag.hideAnimator = null
            }
        }
    }
}
