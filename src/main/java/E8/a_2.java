/*
 * Final class with no state; the int constructor ignores its argument.
 */
package E8;

public final class a_2 {
    public a_2(int marker) {
        this();
    }

    private a_2() {
    }
}
