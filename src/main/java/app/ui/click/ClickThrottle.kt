/*
 * onClick installs the view's sole click listener, gating each tap on elapsedRealtime against the
 * last accepted one.
 */
package app.ui.click

import android.os.SystemClock
import android.view.View

/**
 * Click listener of one view that lets through one tap per [intervalMillis]: taps that follow
 * within it are dropped, so an action is not asked for twice.
 */
class ClickThrottle(private val view: View, private val intervalMillis: Long = 500L) {
    private var lastClick = 0L

    fun onClick(action: () -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Zero means no tap yet. With 500 ms: taps at 1000 and 1300 run once; a tap at 1500
            // runs again, as 500 >= 500.
            if (lastClick == 0L || now - lastClick >= intervalMillis) {
                lastClick = now
                action()
            }
        }
    }

    companion object {
        fun of(view: View) = ClickThrottle(view)
    }
}
