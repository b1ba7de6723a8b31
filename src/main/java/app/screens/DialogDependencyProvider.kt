/*
 * Returns one of the owner's lazily injected dependencies chosen by index 0 to 4. Any other index,
 * including negative ones, returns appExecutors.
 */
package app.screens

class DialogDependencyProvider(private val owner: FilterHost,
                               private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> owner.appPreferencesLazy.get()
            1 -> owner.adsManagerLazy.get()
            2 -> owner.analyticsManagerLazy.get()
            3 -> owner.remoteConfigRepositoryLazy.get()
            4 -> owner.networkConnectionManagerLazy.get()
            else -> owner.appExecutorsLazy.get()
        }
    }
}
