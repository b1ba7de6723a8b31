/*
 * Posts messages to itself to run the countdown on the given looper, reading and advancing the
 * timer's fields each tick.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.timer.CountdownTimer

// Main-looper handler that drives a [CountdownTimer]; [kind] 2 is the timer's tick loop.
class TimerHandler(val timer: CountdownTimer, looper: Looper, val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Handlers of any other kind drop every message.
        if (kind != 2) return
        when (msg.what) {
            // Message 1 starts the loop after the start delay.
            1 -> sendMessageDelayed(obtainMessage(2), timer.startDelay)
            // Message 2 is one tick; while paused no tick is delivered but the loop keeps its pace.
            2 -> {
                // Returning without posting ends the loop until another message arrives.
                if (!timer.running) return
                if (!timer.paused) {
                    // onTick gets the time before this tick is added. With elapsed at 0 and an
                    // interval of 1000 ms, the ticks report 0, 1000, 2000.
                    timer.onTick(timer.elapsed)
                    timer.elapsed += timer.interval
                }
                sendMessageDelayed(obtainMessage(2), timer.interval)
            }
        }
    }
}
