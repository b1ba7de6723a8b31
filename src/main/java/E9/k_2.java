/*
 * Function0 that returns the list given at construction; both switch branches return that same
 * list, so kind never changes the result.
 */
package E9;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class k_2 implements Function0 {
    public final int a;
    public final ArrayList b;

    public k_2(int kind, ArrayList items) {
        a = kind;
        b = items;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return this.b;
            default:
                return this.b;
        }
    }
}
