/*
 * Holds one constant, so an ItemAction value is always DELETE.
 */
package app.albumdetail

/** An action a list row asks for on its file (the duplicate screen deletes the file on DELETE). */
enum class ItemAction {
    DELETE,
}
