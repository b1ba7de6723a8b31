package app.screens

/** Resolves one of the screen's injected lazy dependencies by index */
class LazyDependencyProvider(private val screen: BaseScreenFragment, private val index: Int) : () -> Any {
    /**
     * Indices 0 to 2 are fixed. Any other index, negative included, returns the network connection
     * manager.
     */
    override fun invoke(): Any
     = when(index) {
        0 -> screen.appPreferencesLazy.get()
        1 -> screen.adsManagerLazy.get()
        2 -> screen.remoteConfigRepositoryLazy.get()
        else -> screen.networkConnectionManagerLazy.get()
    }
}
