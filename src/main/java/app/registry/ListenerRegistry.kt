/*
 * Appends every lifecycle event, duplicates included, to a private list; nothing is ever removed.
 */
package app.registry

import app.events.LifecycleEvent

/** The events registered with a holder, in the order they came. */
class ListenerRegistry {
    private val events = ArrayList<LifecycleEvent>()

    fun add(event: LifecycleEvent) {
        events.add(event)
    }
}
