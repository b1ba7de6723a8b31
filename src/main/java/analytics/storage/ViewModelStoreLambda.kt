/*
 * Returns the host activity's view model store, default creation extras or default factory, chosen
 * by kind. Kinds 0 and 3 give the store, 1 and 4 the extras, and 2 or any other kind the factory.
 */
package analytics.storage

class ViewModelStoreLambda(
    private val fragment: FeedbackDialogFragment,
    private val kind: Int
) : () -> Any?{
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
