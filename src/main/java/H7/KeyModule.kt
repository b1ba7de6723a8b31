/*
 * Supplies the constant true as the pages view model's map entry.
 */
package H7

/**
 * Marks [app.pages.PagesViewModel] as a view model that the graph provides (its entry in the key map).
 */
object KeyModule {
    @JvmStatic
    fun provide(): Boolean = true
}
