/*
 * Resolves the lazily held owner on each call, which must be a ViewModelStoreOwner or the cast
 * throws. It returns that owner's default creation extras, or CreationExtras.Empty when the owner
 * has no default factory.
 */
package app.recovery.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityCreationExtras(
    private val lazyOwner: Lazy<*>,
) : Function0<Any> {
    override fun invoke(): Any {
        val storeOwner = lazyOwner.value as ViewModelStoreOwner
        val factoryOwner = storeOwner as? HasDefaultViewModelProviderFactory
        if (factoryOwner != null) {
            return factoryOwner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
