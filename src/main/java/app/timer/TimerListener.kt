/*
 * Single method taking the elapsed amount as a Long per tick.
 */
package app.timer

// Receives the ticks of a [CountdownTimer].
interface TimerListener {
    fun onTick(elapsed: Long)
}
