package E9;

public abstract class i_2 {
    /**
     * Created once when the class initialises and shared by all users.
     */
    public static final K1.a_2 a = new K1.a_2("KotlinTypeRefiner", 1);
}
