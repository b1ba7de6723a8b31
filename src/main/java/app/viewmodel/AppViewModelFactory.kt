/*
 * Builds ViewModels for ViewModelProvider by wiring Hilt components by hand. In the kind 0 branch,
 * create assembles a view-model component from the builder's singleton and activity-retained
 * components plus a SavedStateHandle made from the extras. It then resolves the class either
 * through the plain provider map or, for assisted classes, through a creation callback read from
 * the extras. Every other kind wraps the extras in a holder and returns an activity-retained
 * component ViewModel built on the application's singleton component.
 */
package app.viewmodel

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import component.ViewModelComponentBuilderImpl
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import injection.ActivityRetainedComponentImpl
import injection.SingletonComponentImpl
import di.ViewModelComponentImpl
import java.io.Closeable
import javax.inject.Provider
import retained.ActivityHolder

/**
 * Factory that creates Hilt-managed ViewModels.
 *
 * With [kind] 0, [owner] is the view model component builder and the ViewModel is looked up
 * in the Hilt view model maps; with any other [kind], [owner] is the activity and the
 * activity-retained component ViewModel is created.
 */
class AppViewModelFactory(
    private val owner: Any,
    private val kind: Int,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
            0 -> {
                // A new lifecycle is made for each ViewModel created here; only the closeable
                // registered below ever dispatches it.
                val lifecycle = RetainedLifecycleImpl()
                val componentBuilder = owner as ViewModelComponentBuilder
                val savedStateHandle: SavedStateHandle = extras.createSavedStateHandle()
                // Both casts of owner throw ClassCastException unless it is a
                // ViewModelComponentBuilderImpl.
                val builderImpl = componentBuilder as ViewModelComponentBuilderImpl
                val component = ViewModelComponentImpl(
                    builderImpl.singletonComponent as SingletonComponentImpl,
                    builderImpl.activityRetainedComponent as ActivityRetainedComponentImpl,
                    savedStateHandle,
                )
                val entryPoint =
                    EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
                val viewModelProviders = entryPoint.hiltViewModelMap
                // The map is keyed by class name; null here means the class has no plain binding.
                var provider: Provider<ViewModel>? = viewModelProviders[modelClass.name]
                val creationCallback = extras[HiltViewModelFactory.CREATION_CALLBACK_KEY]
                // The same entry point is fetched again for the assisted map, which is keyed by
                // the Class object rather than its name.
                var viewModelProvider =
                    EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
                val assistedViewModels = viewModelProvider.hiltViewModelAssistedMap
                var assistedFactoryProvider: Any? = assistedViewModels[modelClass]
                // Exactly one path must match. A plain provider with no callback yields
                // provider.get(), and an assisted entry with a callback yields the callback's
                // result. Every other combination throws.
                val viewModel: ViewModel = if (assistedFactoryProvider == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class " +
                                modelClass.name +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    checkNotNull(provider) {
                        "Expected the @HiltViewModel-annotated class " +
                            modelClass.name +
                            " to be available in the multi-binding of @HiltViewModelMap " +
                            "but none was found."
                    }
                    provider.get()
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " +
                                modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap " +
                                "and @HiltViewModelAssistedMap."
                        )
                    }
                    checkNotNull(creationCallback) {
                        "Found @HiltViewModel-annotated class " +
                            modelClass.name +
                            " using @AssistedInject but no creation callback was provided in CreationExtras."
                    }
                    // The callback receives the assisted factory and returns the ViewModel it
                    // builds.
                    creationCallback(assistedFactoryProvider)
                }
                // Notify the retained lifecycle when the ViewModel is cleared
                val cleanup = Closeable { lifecycle.dispatchOnCleared() }
                // This runs only after creation succeeded, so a lookup that throws registers no
                // closeable.
                viewModel.addCloseable(cleanup)
                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            }
            else -> {
                // The holder carries the creation extras into the retained-component ViewModel.
                val holder = ActivityHolder()
                holder.value = extras
                // This throws ClassCastException unless owner is a ComponentActivity; its
                // application context is used to reach the application's components.
                val context: Context = owner as ComponentActivity
                // The cast fails unless the returned entry point is a SingletonComponentImpl,
                // whose singletonComponent seeds the new activity-retained component.
                val singletonComponent = (EntryPoints.get(
                    Contexts.getApplication(context.applicationContext),
                    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint::class.java,
                ) as SingletonComponentImpl).singletonComponent
                // A fresh activity-retained component is constructed on every call that reaches
                // this branch.
                val result = ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(
                    ActivityRetainedComponentImpl(singletonComponent), holder
                )
                @Suppress("UNCHECKED_CAST")
                return result as T
            }
        }
    }
}
