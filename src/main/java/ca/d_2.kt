package ca

import kotlin.reflect.KClass

/**
 * A serializer for values of any subclass of base class a, chosen at run time; b holds the
 * annotations its descriptor carries.
 */
class d_2(@JvmField val a: KClass<*>, @JvmField val b: List<Annotation>)
