/*
 * A static-only wrapper for Java callers.
 */
package o8;

/** Copy of kotlin.comparisons' compareValues under its short name: nulls first, then natural order. */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int a(Comparable a, Comparable b) {
        // For example, (null, 5) gives a negative number and (5, 5) gives zero.
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }
}
