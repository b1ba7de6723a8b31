/*
 * Abstract lookup whose implementations decide what is registered. Method a also takes the
 * serializers of the type arguments, so a generic class such as a List of Int can get a serializer
 * built for its element type.
 */
package ja

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * A set of serializers looked up by class: a finds the contextual serializer of a class, b the
 * polymorphic serializer of a value under a base class, and c the polymorphic serializer
 * registered under a base class and serial name. Each answers null when it has none.
 */
abstract class b_2 {
    abstract fun <T : Any> a(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>?

    abstract fun <Base : Any> b(baseClass: KClass<Base>, value: Base): KSerializer<Base>?

    abstract fun <Base : Any> c(baseClass: KClass<Base>, serializedClassName: String?): KSerializer<Base>?
}
