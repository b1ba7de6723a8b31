// The names this package's importers use for classes that stand elsewhere.
package listeners

/** An event sent to each listener of a set (media3's ListenerSet.Event). */
typealias ObserverEvent = androidx.media3.common.util.ListenerSet.Event<Any>
