package injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.BindsInstance;

/**
 * Each setter binds its argument as an instance in the graph that is being built.
 */
public interface ComponentBuilder extends f8.a_2 {
    @Override
    f8.a_2 a(@BindsInstance SavedStateHandle savedStateHandle);

    @Override
    f8.a_2 b(@BindsInstance c8.c_2 lifecycle);
}
