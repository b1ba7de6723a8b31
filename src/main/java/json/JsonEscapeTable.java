/*
 * Exposes the library's escape tables as static arrays read by character code. Both arrays are
 * fetched once, when the class loads.
 */
package json;

import kotlinx.serialization.json.internal.StringOpsKt;

/**
 * The JSON string escape tables of kotlinx-serialization-json, indexed by character code:
 * escapeMarkers holds 0 for a character written as is, 1 for one written as escapeStrings' entry,
 * and otherwise the character to write after a backslash.
 */
public final class JsonEscapeTable {
    public static final byte[] escapeMarkers = StringOpsKt.getESCAPE_MARKERS();
    public static final String[] escapeStrings = StringOpsKt.getESCAPE_STRINGS();

    /**
     * A private constructor, since the class only holds static fields.
     */
    private JsonEscapeTable() {
    }
}
