package E9;

import D9.H_2;

public final class t_2 {

    public final H_2 a;
    public final t_2 b;

    /**
     * Immutable node that links to another t_2, so instances form a chain.
     */
    public t_2(H_2 value, t_2 next) {
        this.a = value;
        this.b = next;
    }
}
