package app.lanribex

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ContextReceiverValue : AbstractReceiverValue, ReceiverValue {
    private val scope: DeclarationDescriptor
    // 0: built from a class descriptor, 1: built from a callable descriptor
    private val kind: Int
    private val descriptor: Name?

    constructor(scope: CallableDescriptor, receiverType: KotlinType, descriptor: Name?) : super(receiverType, null) {
        kind = 1
        this.scope = scope
        this.descriptor = descriptor
    }

    constructor(scope: ClassDescriptor, receiverType: KotlinType, descriptor: Name?) : super(receiverType, null) {
        kind = 0
        this.scope = scope
        this.descriptor = descriptor
    }

    /**
     * Returns null when no label name was given.
     */
    fun labelName(): Name? = descriptor

    /**
     * The kind value picks the cast. Only the class form includes the receiver type.
     */
    override fun toString(): String = when (kind) {
        0 -> "${getType()}: Ctx { ${scope as ClassDescriptor} }"
        else -> "Cxt { ${scope as CallableDescriptor} }"
    }
}
