package app.functional

/** A callback of three arguments: the date filter dialog hands it the filter and its range. */
fun interface TriFunction<A, B, C, R> {
    fun applyFilter(a: A, b: B, c: C): R
}
