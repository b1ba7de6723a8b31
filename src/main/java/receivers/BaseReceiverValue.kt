package receivers

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** Kotlin reflection's AbstractReceiverValue for a receiver of [receiverType] that replaces no other. */
abstract class BaseReceiverValue(receiverType: KotlinType) : AbstractReceiverValue(receiverType, null)
