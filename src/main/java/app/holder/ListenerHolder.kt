/*
 * Each holder creates its own ListenerRegistry, exposed only as Any.
 */
package app.holder

import app.registry.ListenerRegistry

/** Holds the registry that events are added to. */
class ListenerHolder {
    @JvmField
    val _registry: Any = ListenerRegistry()
}
