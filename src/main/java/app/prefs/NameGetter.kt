package app.prefs

import kotlin.reflect.KProperty

/**
 * Returns the name of a property
 */
internal object NameGetter {
    /**
     * Key follows the Kotlin property name, so renaming the property changes it.
     */
    fun get(o : KProperty<*>): String = o.name
}
