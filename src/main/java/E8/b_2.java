/*
 * Stores the first value, the reached last value and the step. isEmpty compares the first two in
 * the step's direction.
 */
package E8;

/**
 * An arithmetic progression of ints from a to b by step c; b is moved back to the last value the
 * steps actually reach, so (1, 8, 3) holds 1, 4, 7 and ends at 7.
 */
public class b_2 {
    public final int a;
    public final int b;
    public final int c;

    public b_2(int start, int endInclusive, int step) {
        // A zero step would never advance, and negating MIN_VALUE overflows, so both are refused.
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.a = start;
        // For example, (10, 1, -4) holds 10, 6 and 2, so b becomes 2.
        this.b = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.c = step;
    }

    /**
     * Empty when the first value already lies past the last one in the step's direction.
     */
    public boolean isEmpty() {
        return this.c > 0 ? this.a > this.b : this.a < this.b;
    }
}
