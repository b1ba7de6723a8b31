// Kotlin reflection's names under the short package the app's copies import them from.
package names

/**
 * Name is the reflection type itself, so values pass between the two names without conversion.
 */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
