/*
 * Holds one int constant, zero; javac inlines it wherever it is read.
 */
package app.restored;

public final class DefaultFlagHolder {
    public static final int DEFAULT_FLAG = 0;
}
