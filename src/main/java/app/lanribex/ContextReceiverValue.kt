/*
 * Represents a context receiver of a given type, scoped either to a class or to a callable. The
 * constructor that is used records which kind it is, and toString picks its format from that. The
 * optional name is returned by labelName.
 */
package app.lanribex

import descriptorimpl.CallableDescriptorImpl
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import names.Name
import receivers.BaseReceiverValue
import types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue

class ContextReceiverValue : BaseReceiverValue, ReceiverValue {
    private val scope: DeclarationDescriptor
    // 0: built from a class descriptor, 1: built from a callable descriptor
    private val kind: Int
    private val descriptor: Name?

    constructor(scope: CallableDescriptor, receiverType: KotlinType, descriptor: Name?) : super(receiverType) {
        kind = 1
        // The cast requires the callable to be a CallableDescriptorImpl; any other implementation
        // fails here with ClassCastException.
        this.scope = scope as CallableDescriptorImpl
        this.descriptor = descriptor
    }

    constructor(scope: ClassDescriptor, receiverType: KotlinType, descriptor: Name?) : super(receiverType) {
        kind = 0
        this.scope = scope
        this.descriptor = descriptor
    }

    fun labelName(): Name? = descriptor

    override fun toString(): String = when (kind) {
        0 -> "${getType()}: Ctx { ${scope as ClassDescriptor} }"
        else -> "Cxt { ${scope as CallableDescriptorImpl} }"
    }
}
