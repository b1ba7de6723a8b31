/*
 * Returns, chosen by index, the host activity's view-model store (0), creation extras (1) or, for
 * any other index, its default view-model factory.
 */
package app.restore

class ActivityProviderFunction(
    private val fragment: RestoreCompleteFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }

}
