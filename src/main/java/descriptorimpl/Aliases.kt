// Kotlin reflection's callable descriptor under the name the app's copies cast a callable scope to.
package descriptorimpl

/**
 * A second name for the CallableDescriptor interface itself, not for an implementation class.
 */
typealias CallableDescriptorImpl = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
