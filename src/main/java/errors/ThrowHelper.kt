package errors

/** Builds the exceptions that compiled code throws. */
object ThrowHelper {
    /** The element at [index] of [list] is not allowed where it stands. */
    @JvmStatic
    fun invalidElement(index: Int, list: List<*>): Throwable =
        IllegalStateException("Invalid element at $index: ${list.getOrNull(index)}")
}
