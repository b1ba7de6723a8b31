/*
 * The listener arrives as Any?, so one event type serves any listener.
 */
package mediautil

/** An event sent to each listener of a set (as media3's ListenerSet.Event, for any listener type). */
interface ListenerEvent {
    fun invoke(o: Any?)
}
