/*
 * Holds a single public int constant equal to zero.
 */
package app.language;

public final class ZeroConstantsAlt {
    public static final int ZERO = 0;
}
