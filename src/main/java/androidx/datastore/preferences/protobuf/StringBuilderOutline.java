package androidx.datastore.preferences.protobuf;

/**
 * Shared tail of the generated toString methods.
 */
public final class StringBuilderOutline {
    private StringBuilderOutline() {
    }

    /**
     * Appends [value] and then [end] to [sb] and returns the whole text.
     */
    public static String appendBooleanAndChar(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
