/*
 * Gives a per-object hex tag that ignores any overridden hashCode.
 */
package S9

object C_2 {
    /**
     * The identity hash code of [value] in hexadecimal, as z_2.toString appends after the class name.
     */
    @JvmStatic
    fun j(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
