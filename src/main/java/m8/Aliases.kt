// Kotlin collection types under the renamed package the app's copies of library code import.
package m8

/**
 * A star-projected read-only Map, so maps of any key and value types fit.
 */
typealias C_2 = Map<*, *>
