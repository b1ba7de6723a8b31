/*
 * Yields a property's declared name through the Kotlin reflection name property.
 */
package app.prefs

import kotlin.reflect.KProperty

internal object NameGetterCopy{
    fun get(o : KProperty<*>) = o.name
}
