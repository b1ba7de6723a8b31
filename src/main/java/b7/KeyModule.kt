/*
 * Supplies a fixed true from a static provider method, nothing more.
 */
package b7

/**
 * Marks the view model of this screen as one that the graph provides (its entry in the key map).
 */
object KeyModule {
    @JvmStatic
    fun provide(): Boolean = true
}
