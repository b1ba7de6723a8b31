package E9;

public final class n_2 {
    /**
     * Singleton: the private constructor keeps this the only instance.
     */
    public static final n_2 a = new n_2();
    public static final p_2 b = new p_2(h_2.a_2.a);

    private n_2() {
    }
}
