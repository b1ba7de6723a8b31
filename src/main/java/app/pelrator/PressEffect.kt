/*
 * Attaches press scaling to a view by pairing a controller with its touch listener.
 */
package app.pelrator

import android.view.View

object PressEffect {
    fun attach(view: View): PressScaleController {
        val controller = PressScaleController(view)
        view.setOnTouchListener(PressTouchListener(controller))
        return controller
    }

}
