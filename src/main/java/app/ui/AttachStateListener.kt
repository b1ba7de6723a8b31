package app.ui

import android.view.View

// Once [view] is attached, registers a one-shot draw listener on [anchor].
class AttachStateListener(val view: View, val anchor: View, val listener: () -> Any?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first keeps a later re-attach from adding a second draw listener.
        this.view.removeOnAttachStateChangeListener(this)
        val anchorView = anchor
        // The listener goes on the anchor's tree, not the attached view's.
        anchorView.viewTreeObserver.addOnDrawListener(OneShotDrawListener(anchorView, listener))
    }

    override fun onViewDetachedFromWindow(view: View) {

    }
}
