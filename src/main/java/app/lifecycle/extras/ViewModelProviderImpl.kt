/*
 * Fetches a view model from a store by key, and creates and stores one when none of the asked
 * class is there.
 */
package app.lifecycle.extras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import app.lifecycle.ViewModelKeyHolder
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    operator fun <T : ViewModel> get(modelClass: KClass<T>, key: String): T {
        val viewModel = store[key]

        // isInstance is false for null, so a missing key goes on to creation, and the non-null
        // assertion below only runs on an entry that exists.
        if (modelClass.isInstance(viewModel)) {
            if (factory is OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

        @Suppress("RemoveRedundantQualifierName")
        val modelExtras = MutableCreationExtras(extras)

        // The key goes into a copy, so the shared extras are never changed.
        modelExtras[ViewModelKeyHolder.ViewModelKey] = key

        // Fall back to the older create overloads when the factory lacks the newer ones
        return try {
            // The result is put into the store only after one create call returns. It replaces any
            // entry of another class under the same key.
            factory.create(modelClass, modelExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, modelExtras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }.also { store.put(key, it) }
    }
}
