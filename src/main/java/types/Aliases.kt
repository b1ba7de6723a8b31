// Kotlin reflection's type classes under the short package the app's copies import them from.
package types

/**
 * Values typed with this name are the reflection library's KotlinType itself.
 */
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
