// Kotlin metadata's names (kotlin-reflect's internal classes) under the renamed names the app's
// copies of library code use.
package r9

/**
 * Same type as ClassLiteralValue, under the name f_2.
 */
typealias f_2 = kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
