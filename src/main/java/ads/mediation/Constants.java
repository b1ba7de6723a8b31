/*
 * Holds one int constant, zero; only the class itself constructs instances.
 */
package ads.mediation;

public final class Constants {
    public static final int DEFAULT_INT;

    static {
        DEFAULT_INT = 0;
        new Constants();
    }

    private Constants() {
    }
}
