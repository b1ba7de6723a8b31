package E9;

import D9.h0_2;

public interface e_2 {
    /**
     * Has a single abstract method, so it can be implemented with a lambda.
     */
    boolean a(h0_2 first, h0_2 second);
}
