/*
 * Runs a listener on the first draw of a view's tree and ignores later draws, with drawn as the
 * guard. It then posts an ActionRunnable to the view.
 */
package app.ui

import common.ActionRunnable
import android.view.View
import android.view.ViewTreeObserver

// Invokes [listener] on the first draw only.
class OneShotDrawListener(val view: View, val listener: () -> Any?): ViewTreeObserver.OnDrawListener {
    var drawn: Boolean = false
    val observer: ViewTreeObserver = view.viewTreeObserver

    override fun onDraw() {
        if (drawn) {
            return
        }
        drawn = true
        listener()
        view.post(ActionRunnable(this, 2))
    }
}
