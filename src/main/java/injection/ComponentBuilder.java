/*
 * Narrows Hilt's view model component builder so the saved-state handle and the lifecycle are
 * bound as instances, each setter returning the builder for chaining.
 */
package injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.BindsInstance;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public interface ComponentBuilder extends ViewModelComponentBuilder {
    @Override
    ViewModelComponentBuilder savedStateHandle(@BindsInstance SavedStateHandle savedStateHandle);

    @Override
    ViewModelComponentBuilder viewModelLifecycle(@BindsInstance ViewModelLifecycle lifecycle);
}
