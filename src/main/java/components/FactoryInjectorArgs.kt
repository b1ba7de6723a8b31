/*
 * Collects the handle and the lifecycle through the builder calls, each rejected when null. On
 * build it checks that both are set, then creates a ViewModelImpl from the two parent components
 * and the handle. The lifecycle is required but is not passed to the component. Every component
 * built here shares singletonComponent and activityRetainedComponent.
 */
package components

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions
import injection.ActivityRetainedComponentImpl
import injection.ComponentBuilder
import injection.SingletonComponentImpl
import injection.ViewModelImpl

/**
 * Builds one view model component per view model that Hilt creates, binding its SavedStateHandle
 * and lifecycle. [kind] is the id the graph gives this builder (4, the view model component
 * builder).
 */
class FactoryInjectorArgs(
    val kind: Int,
    val singletonComponent: SingletonComponentImpl,
    val activityRetainedComponent: ActivityRetainedComponentImpl,
) : ComponentBuilder {
    /**
     * Both fields stay set after build, so a reused builder carries them into the next component
     * it builds.
     */
    private var savedStateHandle: SavedStateHandle? = null
    private var viewModelLifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(savedStateHandle: SavedStateHandle): ViewModelComponentBuilder {
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle)
        return this
    }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
        this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle)
        return this
    }

    override fun build(): ViewModelComponent {
        // Example: calling build after setting only savedStateHandle throws IllegalStateException
        // naming ViewModelLifecycle's class.
        val handle = checkNotNull(savedStateHandle) { "${SavedStateHandle::class.java.canonicalName} must be set" }
        checkNotNull(viewModelLifecycle) { "${ViewModelLifecycle::class.java.canonicalName} must be set" }
        return ViewModelImpl(singletonComponent, activityRetainedComponent, handle)
    }
}
