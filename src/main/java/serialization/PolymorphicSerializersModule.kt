package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Holds five serializers, but every lookup below returns null, so callers must handle a null
 * result for contextual, polymorphic and default lookups.
 */
class PolymorphicSerializersModule(
    @JvmField val contextualSerializer: Map<*, *>,
    @JvmField val polymorphicBaseSerializer: Map<*, *>,
    @JvmField val polymorphicValueSerializer: Map<*, *>,
    @JvmField val defaultSerializer: Map<*, *>,
    @JvmField val defaultDeserializer: Map<*, *>
) : ja.b_2() {

    // No lookup in this module resolves a serializer.
    override fun <T : Any> a(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        return null
    }

    override fun <Base : Any> b(
        baseClass: KClass<Base>,
        value: Base
    ): KSerializer<Base>? {
        // Check that value is an instance of the base class
        if (!baseClass.javaObjectType.isInstance(value)) return null
        return null
    }

    override fun <Base : Any> c(
        baseClass: KClass<Base>,
        serializedClassName: String?
    ): KSerializer<Base>? {
        return null
    }
}
