/*
 * Converts between JVM descriptor strings and JvmType; a parses recursively and takes off one "["
 * per array level, and c writes a type back through its toString.
 */
package f9

import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Makes JvmType values from JVM descriptors and internal names, and writes them back as
 * descriptors.
 */
object w_2 {
    /**
     * The type a JVM descriptor names: a primitive letter, V for void, "[" before an array's
     * element, or "L" + internal name + ";" for a class.
     */
    fun a(representation: String): JvmType {
        // An empty string throws here, since a descriptor needs at least one character.
        val firstChar = representation[0]
        // Primitive letters are tested first, so "I" never reaches the class branch.
        JvmPrimitiveType.values().firstOrNull { it.desc[0] == firstChar }?.let { return JvmType.Primitive(it) }
        // For example, "[Ljava/lang/String;" becomes Array(Object("java/lang/String")): the class
        // branch drops the leading "L" and the trailing ";".
        return when (firstChar) {
            'V' -> JvmType.Primitive(null)
            '[' -> JvmType.Array(a(representation.substring(1)))
            else -> JvmType.Object(representation.substring(1, representation.length - 1))
        }
    }

    /** The class type with the given internal name, such as "java/lang/Object". */
    fun b(internalName: String): JvmType.Object = JvmType.Object(internalName)

    /** The JVM descriptor of [type]. */
    fun c(type: JvmType): String = type.toString()
}
