/*
 * An attached view adds a one-shot draw listener at once. An unattached view first hands the
 * listener to an attach-state listener, which adds the draw listener on attach.
 */
package viewutil

import android.view.View
import app.ui.AttachStateListener
import app.ui.OneShotDrawListener

/**
 * Runs [listener] once, on the next draw of this view. A view not yet attached waits for its
 * attach before the draw listener goes on.
 */
fun View.doOnFirstDraw(listener: () -> Any?) {
    if (isAttachedToWindow) {
        viewTreeObserver.addOnDrawListener(OneShotDrawListener(this, listener))
    } else {
        addOnAttachStateChangeListener(AttachStateListener(this, this, listener))
    }
}
