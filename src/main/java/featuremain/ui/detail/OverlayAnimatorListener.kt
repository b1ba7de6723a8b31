/*
 * Settles the detail fragment's overlay once an animation ends or is cancelled. Mode 0 only drops
 * the fragment's showAnimator. Any other mode finishes the hide: it restores the preview's alpha,
 * hides the overlay, resets the top bar to y 0 and clears the image loaded into imageView.
 */
package featuremain.ui.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import image.ImageLoader

internal class OverlayAnimatorListener(
    private val fragment: ScreenshotFileDetailFragment,
    private val topBar: View,
    private val mode: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> {
                fragment.showAnimator = null
                // Only a cancelled mode-0 run also snaps the top bar back to y 0; a normal end
                // leaves the bar where the animation put it.
                topBar.setY(0.0f)
            }

            else -> {
                with(fragment) {
                    binding.ivPreview.alpha = 1.0f
                    binding.overlay.visibility = 4
                    topBar.setY(0.0f)
                    ImageLoader.get(this)
                        .clear(binding.imageView)
                    // With hideAnimator null, the fragment's hideOverlay hides the overlay at once
                    // instead of running this set again.
                    hideAnimator = null
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                fragment.showAnimator = null
            }

            else -> {
                with(fragment) {
                    binding.ivPreview.alpha = 1.0f
                    ImageLoader.get(this)
                        .clear(binding.imageView)
                    binding.overlay.visibility = 4
                    topBar.setY(0.0f)
                    hideAnimator = null
                }
            }
        }
    }
}
