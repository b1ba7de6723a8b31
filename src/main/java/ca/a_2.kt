package ca

/**
 * A serializer for a Kotlin object; c holds the annotations its descriptor carries.
 */
class a_2(@JvmField val c: List<Annotation>)
