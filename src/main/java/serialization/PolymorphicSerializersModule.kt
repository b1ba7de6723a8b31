/*
 * Builds a serializers module that keeps five serializer objects passed in at construction. Each
 * of its three lookup overrides returns null, so callers get no serializer from it.
 */
package serialization

import F8.d_2
import j9.i_2
import m8.C_2
import kotlinx.serialization.KSerializer

class PolymorphicSerializersModule(
    @JvmField val contextualSerializer: C_2,
    @JvmField val polymorphicBaseSerializer: C_2,
    @JvmField val polymorphicValueSerializer: C_2,
    @JvmField val defaultSerializer: C_2,
    @JvmField val defaultDeserializer: C_2
) : ja.b_2() {

    // No lookup in this module resolves a serializer.
    override fun <T : Any> a(
        kClass: d_2<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        return null
    }

    /**
     * Returns null whether or not value is an instance of baseClass.
     */
    override fun <Base : Any> b(
        baseClass: d_2<Base>,
        value: Base
    ): KSerializer<Base>? {
        // Check that value is an instance of the base class
        if (!i_2.m(baseClass).isInstance(value)) return null
        return null
    }

    /**
     * Null is returned for any class name, including a null one.
     */
    override fun <Base : Any> c(
        baseClass: d_2<Base>,
        serializedClassName: String?
    ): KSerializer<Base>? {
        return null
    }
}
