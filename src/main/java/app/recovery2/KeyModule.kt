/*
 * provide always returns true. @JvmStatic exposes it as a static method.
 */
package app.recovery2

/**
 * Marks [RecoveryViewModel] as a view model that the graph provides (its entry in the key map).
 */
object KeyModule {
    @JvmStatic
    fun provide(): Boolean = true
}
