/*
 * Abstract timer base that holds a start delay, a tick interval, a main-looper TimerHandler and
 * the running, paused and elapsed state, while subclasses supply the TimerListener callbacks.
 * start resets that state and sends message 1 to the handler, and a second start while running
 * does nothing; pause only sets the paused flag.
 */
package app.timer

import app.handler.TimerHandler
import android.os.Looper

abstract class CountdownTimer public constructor(
    var startDelay: Long = 0,
    var interval: Long = 1000,
    ) : TimerListener {

    var handler: TimerHandler? = null
    var running = false
    var paused = false
    var elapsed: Long = 0

    companion object {}

    init {
        initialize(startDelay, interval)
    }


    fun initialize(startDelay: Long, interval: Long) {
        if (!running) {
            // Called from init with a delay of -500, the field already holds -500, so the delay
            // becomes 500.
            if (this.startDelay <= 0 && startDelay < 0) {
                this.startDelay = startDelay * -1
            } else {
                this.startDelay = startDelay
            }
        }
        if (!running) {
            if (this.interval <= 0 && interval < 0) {
                this.interval = interval * -1
            } else {
                this.interval = interval
            }
        }
        // The handler is rebuilt on every call, even while the timer is running.
        handler = TimerHandler(this, Looper.getMainLooper(), 2)
    }

    @Synchronized
    fun pause() {
        synchronized(this) {
            paused = true
        }
    }

    fun start() {
        if (running) {
            return
        }
        running = true
        paused = false
        elapsed = 0
        // Message 1 kicks off the handler's tick loop
        handler!!.sendMessage(handler!!.obtainMessage(1))
    }

}
