// Kotlin reflection's Java type flexibility under the renamed name the app's copies use.
package e9

/**
 * A second name only: u_2 is JavaTypeFlexibility at runtime.
 */
typealias u_2 = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
