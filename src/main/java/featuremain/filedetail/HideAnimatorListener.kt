/*
 * Resets the fragment after one of its show or hide animations, chosen by mode. Mode 0 clears
 * showAnimator. Any other mode restores the image's alpha, makes the controls INVISIBLE, clears
 * the Glide preview, puts target back at y 0 and clears hideAnimator. End and cancel do the same
 * work, except that cancel in mode 0 also resets target's y. Clearing hideAnimator makes the next
 * hideControls call hide the controls directly.
 */
package featuremain.filedetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.bumptech.glide.Glide

class HideAnimatorListener(
    private val fragment: FileDetailFragment,
    private val target: View,
    private val mode: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {
                fragment.showAnimator = null
                target.y = 0f
            }

            else -> {
                fragment.binding.image.alpha = 1f
                fragment.binding.controls.visibility = View.INVISIBLE
                target.y = 0f
                Glide.with(fragment).clear(fragment.binding.previewImage)
                fragment.hideAnimator = null
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                fragment.showAnimator = null
            }

            else -> {
                fragment.binding.image.alpha = 1f
                Glide.with(fragment).clear(fragment.binding.previewImage)
                fragment.binding.controls.visibility = View.INVISIBLE
                target.y = 0f
                fragment.hideAnimator = null
            }
        }
    }
}
