package ea

import kotlin.reflect.KClass
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * A serial descriptor that stands for a class whose serializer is looked up in the serializers
 * module at run time; b is that class.
 */
@OptIn(SealedSerializationApi::class)
abstract class b_2(@JvmField val b: KClass<*>) : SerialDescriptor
