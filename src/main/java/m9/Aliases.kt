// Kotlin metadata's names (kotlin-reflect's internal name classes) under the renamed names the
// app's copies of library code use.
package m9

/**
 * A single simple name.
 */
typealias h_2 = kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Names a class by its package and relative class name.
 */
typealias d_2 = kotlin.reflect.jvm.internal.impl.name.ClassId
