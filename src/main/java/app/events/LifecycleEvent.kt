package app.events

/** An event a [app.holder.ListenerHolder]'s registry keeps until it is handled. */
interface LifecycleEvent
