/*
 * Mutable per-listener state: flags gathers event flags until they are reported, and both booleans
 * start false.
 */
package listeners

import androidx.media3.common.FlagSet

/**
 * One listener of a set (as media3's ListenerSet holds them): the event flags recorded since its
 * last report, whether an event is pending, and whether it was released.
 */
class ObserverEntry(@JvmField val listener: Any) {
    @JvmField var flags: FlagSet.Builder = FlagSet.Builder()
    @JvmField var pendingEvent: Boolean = false
    @JvmField var released: Boolean = false
}
