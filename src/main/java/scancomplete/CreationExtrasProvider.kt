/*
 * Supplies a lazily resolved owner's default ViewModel creation extras when it has a default
 * factory, and CreationExtras.Empty otherwise.
 */
package scancomplete

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
  private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : Function0 <CreationExtras> {
  override fun invoke() = ((viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras)
    ?: CreationExtras.Empty
}
