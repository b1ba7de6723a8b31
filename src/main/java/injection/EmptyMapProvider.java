package injection;

import dagger.internal.Provider;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/**
 * Provider of the activity-retained lifecycle: each get call returns a new lifecycle, so it is
 * wrapped once per activity-retained component.
 */
public final class EmptyMapProvider implements Provider<Object> {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
