/*
 * Static helpers that fold one field into a running hash.
 */
package outline;

/**
 * Shared steps of the generated hashCode methods.
 */
public final class Hashing {
    private Hashing() {
    }

    /**
     * Adds the hash of [flag] to [hash] and multiplies by [multiplier], one step of the usual
     * 31-based field-by-field hash.
     */
    public static int hashBoolean(int hash, int multiplier, boolean flag) {
        // For example, hash 1, multiplier 31 and flag true give (1 + 1231) * 31 = 38192; int
        // overflow wraps silently.
        return (hash + Boolean.hashCode(flag)) * multiplier;
    }
}
