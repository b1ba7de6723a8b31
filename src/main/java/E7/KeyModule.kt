/*
 * Supplies the constant true as the restored host view model's map entry.
 */
package E7

/**
 * Marks [app.restored.RestoredHostViewModel] as a view model that the graph provides (its entry in the key map).
 */
object KeyModule {
    @JvmStatic
    fun provide(): Boolean = true
}
