/*
 * Reads the lazily created owner when invoked and casts it to ViewModelStoreOwner, so a wrong type
 * throws. It returns that owner's default creation extras, or CreationExtras.Empty if the owner
 * has no default factory.
 */
package app.recovery.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class OwnerCreationExtras(
    private val lazyOwner: Lazy<*>,
) : Function0<Any> {
    override fun invoke(): Any {
        val value = (lazyOwner.value as ViewModelStoreOwner)
        val owner = value as? HasDefaultViewModelProviderFactory
        if (owner != null) {
            return owner.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
