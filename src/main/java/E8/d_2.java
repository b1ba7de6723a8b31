/*
 * Final class with no state; its int constructor discards the argument.
 */
package E8;

public final class d_2 {
    public d_2(int marker) {
        this();
    }

    private d_2() {
    }
}
