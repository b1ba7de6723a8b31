/*
 * Holds one value that setValue replaces and the owner's destroy observer sets to null; getValue
 * throws IllegalStateException naming the property while the value is null. The observer is added
 * at construction, so the delegate must be created on the main thread while the owner is still
 * alive.
 */
package delegates

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that holds its value while [owner] lives and drops it when the owner is destroyed,
 * so an adapter or a view does not outlive its screen. Reading it before it is set, or after the
 * owner is destroyed, throws.
 */
class AutoClearedValue<T : Any>(owner: LifecycleOwner) : ReadWriteProperty<Any, T> {
    private var value: T? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                value = null
            }
        })
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while it is not set")

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
    }
}
