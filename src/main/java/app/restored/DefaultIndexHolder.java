/*
 * One int constant, zero; as a compile-time constant it is copied into each caller.
 */
package app.restored;

public final class DefaultIndexHolder {
    public static final int DEFAULT_INDEX = 0;
}
