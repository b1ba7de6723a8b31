/*
 * Wraps a class descriptor as a receiver whose type is the class's default type; equality and hash
 * code use only the descriptor, so two wrappers of one class are equal.
 */
package app.lanribex

import descriptors.ClassDescriptor
import types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue

class ClassReceiverValue(private val classDescriptor: ClassDescriptor) : ReceiverValue {
    override fun getType(): KotlinType = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean = classDescriptor == (other as? ClassReceiverValue)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{" + classDescriptor.defaultType + '}'
}
