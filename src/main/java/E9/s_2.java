/*
 * Stateless singleton: a private constructor and one shared instance, a.
 */
package E9;

public final class s_2 {
    public static final s_2 a = new s_2();

    private s_2() {
    }
}
