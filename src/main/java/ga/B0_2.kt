package ga

import kotlinx.serialization.KSerializer

/**
 * A serializer for a Triple, made of the serializers of its first (a), second (b) and third (c)
 * values.
 */
class B0_2(@JvmField val a: KSerializer<*>, @JvmField val b: KSerializer<*>, @JvmField val c: KSerializer<*>)
