/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory, and otherwise falls back
 * to the fragment's own default factory. All three kind branches evaluate the same expression, so
 * kind never changes the result.
 */
package app.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelFactorySupplier(
    private val fragment: FileDetailFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val kind: Int,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return when (kind) {
            // The owner is resolved here, on the first call, so the supplier can be built before
            // the owner exists.
            0 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)
                ?: fragment.defaultViewModelProviderFactory
            1 -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)
                ?: fragment.defaultViewModelProviderFactory
            else -> ((lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)
                ?: fragment.defaultViewModelProviderFactory
        }
    }
}
