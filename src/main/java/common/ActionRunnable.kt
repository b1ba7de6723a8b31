/*
 * Runs one of two deferred actions, chosen by kind, on owner, and does nothing for any other kind.
 * Kind 1 accepts a null owner. Kind 2 throws unless owner is a OneShotDrawListener.
 */
package common

import app.ui.OneShotDrawListener
import perf.FirstDrawTrace

// Deferred action on [owner], selected by [kind].
class ActionRunnable(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 1: the trace records the first draw.
            1 -> (owner as FirstDrawTrace?)?.recordFirstDraw()
            // Kind 2: a one-shot draw listener takes itself off the tree it was added to; if that
            // tree is no longer alive, off the view's current one.
            2 -> {
                val listener = owner as OneShotDrawListener
                if (listener.observer.isAlive) {
                    listener.observer.removeOnDrawListener(listener)
                } else {
                    listener.view.viewTreeObserver.removeOnDrawListener(listener)
                }
            }
        }
    }
}
