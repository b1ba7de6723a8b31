/*
 * Animates a view's scale for press feedback; PressTouchListener calls animateScale on touch
 * changes. The view is held through a weak reference. baseScale records the view's scaleX at
 * construction, so a release returns to that value. Each animateScale call cancels whatever is
 * running before starting a new AnimatorSet.
 */
package app.pelrator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import java.lang.ref.WeakReference

class PressScaleController(view: View) {
    companion object {
        private val sharedInterpolator = AccelerateDecelerateInterpolator()
    }

    private val viewRef = WeakReference(view)
    private var animatorSet: AnimatorSet? = null

    fun bindClickListener(listener: View.OnClickListener?) {
        viewRef.get()?.setOnClickListener(listener)
    }


    val pressInterpolator: AccelerateDecelerateInterpolator = sharedInterpolator
    val releaseInterpolator: AccelerateDecelerateInterpolator = sharedInterpolator
    val baseScale: Float = view.scaleX

    init {
        // Forced on because PressTouchListener ignores every touch on a non-clickable view.
        viewRef.get()!!.isClickable = true
    }

    fun animateScale(
        v: View,
        targetScale: Float,
        targetAlpha: Float,
        duration: Long,
        interpolator: AccelerateDecelerateInterpolator
    ) {
        // Cancelling both the view's property animator and the previous set stops an unfinished
        // press animation from fighting a quick release.
        v.animate().cancel()
        animatorSet?.cancel()

        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", targetScale)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", targetScale)

        scaleX.interpolator = interpolator
        scaleX.duration = duration
        scaleY.interpolator = interpolator
        scaleY.duration = duration

        animatorSet = AnimatorSet().apply {
            // scaleX and scaleY start together and use the same duration and interpolator, so the
            // view shrinks evenly.
            play(scaleX)?.with(scaleY)
        }

        scaleX.addListener(PressScaleListener())
        scaleX.addUpdateListener { v.invalidate() }
        animatorSet?.start()
    }

}
