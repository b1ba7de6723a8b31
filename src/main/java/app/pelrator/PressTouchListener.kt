/*
 * Turns touch events into press animations. Down shrinks the view to 0.97 over 50 ms. Up, cancel,
 * or dragging outside the view's bounds animates back to the controller's baseScale over 125 ms.
 * onTouch always returns false, so the view's own touch and click handling still gets every event.
 */
package app.pelrator

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

class PressTouchListener(private val controller: PressScaleController) : View.OnTouchListener {
    private var pressCancelled = false
    private var bounds: Rect? = null

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // A non-clickable view gets no animation, and the event passes on unchanged.
        if (!view.isClickable) return false
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                pressCancelled = false
                // Bounds are taken in parent coordinates, as they stood when the press began.
                bounds = Rect(view.left, view.top, view.right, view.bottom)
                controller.animateScale(
                    view,
                    0.97f,
                    2.0f,
                    PRESSED_DURATION,
                    controller.pressInterpolator
                )
            }

            MotionEvent.ACTION_MOVE -> {
                // The event's view-local x and y are shifted into parent coordinates to test
                // against bounds; for example, left 100 and x 30 give 130. pressCancelled limits
                // this release to once per drag-out.
                if (bounds != null && !pressCancelled && !bounds!!.contains(
                        view.left + motionEvent.x.toInt(),
                        view.top + motionEvent.y.toInt()
                    )
                ) {
                    pressCancelled = true
                    controller.animateScale(
                        view,
                        controller.baseScale,
                        0.0f,
                        RELEASE_DURATION,
                        controller.releaseInterpolator
                    )

                }
            }

            // This branch still runs after a drag-out release, restarting the animation toward
            // baseScale.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                controller.animateScale(
                    view,
                    controller.baseScale,
                    0.0f,
                    RELEASE_DURATION,
                    controller.releaseInterpolator
                )
            }
        }
        return false
    }

    companion object {
        private const val PRESSED_DURATION = 50L
        private const val RELEASE_DURATION = 125L
    }
}
