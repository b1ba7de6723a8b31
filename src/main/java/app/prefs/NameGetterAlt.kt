/*
 * Returns the declared name of the given Kotlin property reference.
 */
package app.prefs

import kotlin.reflect.KProperty

internal object NameGetterAlt {
    fun get(o: KProperty<*>) = o.name
}
