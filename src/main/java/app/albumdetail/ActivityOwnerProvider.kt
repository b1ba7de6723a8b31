package app.albumdetail

// Supplies the activity's view model store, creation extras or factory; any other kind yields the fragment
class ActivityOwnerProvider(
    val fragment: RecoveryAlbumDetailFragment,
    val kind: Int
    ) : () -> Any {
    /**
     * This is called lazily by the view-model machinery, so requireActivity throws if the fragment
     * is not attached at that moment. Kind 0 is the store, 1 the extras, 2 the factory.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
    }
    }
}
