/*
 * Extends f_2 and adds n_2's singleton instance as a constant.
 */
package E9;

public interface o_2 extends f_2 {
    n_2 b = n_2.a;
}
