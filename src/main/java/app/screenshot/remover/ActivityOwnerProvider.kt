package app.screenshot.remover

import kotlin.jvm.internal.Lambda

// Supplies the hosting activity's view model store (0), creation extras (1) or factory (other)
class ActivityOwnerProvider<T>(
    private val fragment: ScreenshotRemoverCompleteFragment,
    private val kind: Int,
) : Lambda<T>(
    0
), () -> T {

    /**
     * The result's type is not checked; T must match what the chosen kind returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (kind) {
            // requireActivity throws if the fragment is detached, so this runs only from the lazy
            // view model access.
            0 -> fragment.requireActivity().getViewModelStore()
            1 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
            else -> fragment.requireActivity().getDefaultViewModelProviderFactory()
        } as T
}
