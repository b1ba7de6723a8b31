/*
 * Holds the secondary id; whitespace-only ids count as unavailable.
 */
package adconfig

/** The secondary ad unit id of a placement; a blank id means the placement has none at that level. */
data class AdIdSecondary(val id: String) {
    val isAvailable: Boolean get() = id.isNotBlank()
}
