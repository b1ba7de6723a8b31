/*
 * Int range over the inherited a and b fields with value semantics. It is empty when a exceeds b,
 * and every empty range equals every other empty range and hashes to -1.
 */
package E8;

public final class e_2 extends b_2 {
    public static final d_2 e = new d_2(0);
    public static final e_2 f = new e_2(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof e_2) {
            // Bounds are compared only when at least one side is non-empty; only a and b take
            // part, nothing else.
            if (!isEmpty() || !((e_2) other).isEmpty()) {
                b_2 that = (e_2) other;
                if (this.a != that.a) return false;
                if (this.b != that.b) return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) return -1;
        // E.g. a = 2 and b = 5 give 2 * 31 + 5 = 67.
        return (this.a * 31) + this.b;
    }

    @Override
    public final boolean isEmpty() {
        return this.a > this.b;
    }

    @Override
    public final String toString() {
        return this.a + ".." + this.b;
    }

    public e_2(int first, int last, int step) {
        super(first, last, step);
    }
}
