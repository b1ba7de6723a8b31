/*
 * Supplies a ViewModelProvider.Factory for a ViewModel kept by the lazily resolved store owner.
 * Each invoke reads ownerLazy.value, so the owner must be available by then, and it must be a
 * ViewModelStoreOwner or the cast throws. The owner's own default factory comes first. The code
 * falls back to the fragment's default factory only when the owner does not implement
 * HasDefaultViewModelProviderFactory. Every index value follows this same route.
 */
package app.recovery.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class OwnerViewModelFactory(
    private val owner: RestoredPagerFragment,
    private val ownerLazy: Lazy<*>,
    private val index: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                val storeOwner = ownerLazy.value as ViewModelStoreOwner
                val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
                var factory: ViewModelProvider.Factory?
                if (factoryOwner != null) {
                    factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                val fragment: Fragment = owner
                factory = fragment.defaultViewModelProviderFactory
                return factory
            }
            else -> {
                val storeOwner = ownerLazy.value as ViewModelStoreOwner
                val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
                var factory: ViewModelProvider.Factory?
                if (factoryOwner != null) {
                    factory = factoryOwner.defaultViewModelProviderFactory
                    if (factory != null) {
                        return factory
                    }
                }
                val fragment: Fragment = owner
                factory = fragment.defaultViewModelProviderFactory
                return factory
            }
        }
    }
}
