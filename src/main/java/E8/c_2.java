/*
 * Iterates ints from start, adding step on each call, until the value equals last; last is
 * returned once, and then iteration ends.
 */
package E8;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class c_2 extends IntIterator {
    public final int a;
    public final int b;
    public boolean c;
    public int d;

    public c_2(int start, int last, int step) {
        this.a = step;
        this.b = last;
        // The range is empty when start already lies past last in step's direction; e.g. (5, 1, 1)
        // leaves c false and sets d to last.
        boolean hasNext = step > 0 ? start <= last : start >= last;
        this.c = hasNext;
        this.d = hasNext ? start : last;
    }

    @Override
    public final int nextInt() {
        int value = this.d;
        if (value == this.b) {
            if (!this.c) {
                throw new NoSuchElementException();
            }
            this.c = false;
            return value;
        }

        this.d = this.a + value;
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.c;
    }
}
