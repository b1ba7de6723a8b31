/*
 * Calling b() repeatedly walks up a declaration's owners until it returns null.
 */
package O8

/**
 * A declaration that may belong to another one; b() returns that owner, or null when it has none.
 */
interface U_2 {
    fun b(): Any?
}
