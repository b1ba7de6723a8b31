/*
 * An animator listener that acts only when the zoom ends. Depending on kind, it either sets the
 * view's scale back to 1, or hides the view and makes the start view visible instead of the media
 * container by changing their alpha.
 */
package featuremain.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.ui.util.gone

/**
 * Hears the restored detail's zoom between the thumbnail and full screen ([DetailActions] index 5):
 * [kind] 0 is the zoom in, which leaves [target] in place at full size; 1 the zoom out, after which
 * the enlarged view is put away and the container faded out.
 */
class DetailAnimatorListener(
    private val fragment: RestoredFileDetailFragment,
    private val target: View,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 0) {
            target.scaleX = 1f
            target.scaleY = 1f
        } else {
            // Any kind other than 0 takes this branch, not only 1.
            target.gone()
            fragment.binding.mediaContainer.alpha = 0f
            fragment.binding.startView.alpha = 1f
        }
    }
}
