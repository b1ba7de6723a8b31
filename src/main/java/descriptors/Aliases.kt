// Kotlin reflection's descriptor types under the short package the app's copies import them from.
package descriptors

/**
 * Each alias is the reflection type itself, so values need no conversion between the names.
 */
typealias CallableDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

typealias DeclarationDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
