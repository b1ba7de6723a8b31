package E9;

public interface f_2 {
    /**
     * Interface fields are implicitly static final; this one is fixed from n_2.b when the
     * interface initialises.
     */
    p_2 a = n_2.b;
}
