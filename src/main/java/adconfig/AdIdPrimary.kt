/*
 * Holds the primary id; isAvailable is false for empty or whitespace-only ids.
 */
package adconfig

/** The primary ad unit id of a placement; a blank id means the placement has none at that level. */
data class AdIdPrimary(val id: String) {
    val isAvailable: Boolean get() = id.isNotBlank()
}
