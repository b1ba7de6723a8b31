// Kotlin's class references under the renamed package the app's copies of library code import.
package F8

/**
 * Lets importers write d_2 and v_2 for Kotlin's reflection types.
 */
typealias d_2<T> = kotlin.reflect.KClass<T>

typealias v_2 = kotlin.reflect.KProperty<*>
