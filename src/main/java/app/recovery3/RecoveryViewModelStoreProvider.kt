/*
 * Supplies the host activity's view model store, creation extras or factory, chosen by kind. Any
 * kind other than 0 or 1 returns the factory.
 */
package app.recovery3

internal class RecoveryViewModelStoreProvider(private val fragment: RecoveryAlbumFragment,
                                              private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
