/*
 * Implement applyFilter alone; invoke forwards to it, so the object also serves wherever a
 * three-argument function is expected.
 */
package app.functional

/** A callback of three arguments: the date filter dialog hands it the filter and its range. */
interface TriFunction<A, B, C, R> : (A, B, C) -> R {
    fun applyFilter(a: A, b: B, c: C): R

    /** The dialog calls it as a plain function of three arguments. */
    override fun invoke(a: A, b: B, c: C): R = applyFilter(a, b, c)
}
