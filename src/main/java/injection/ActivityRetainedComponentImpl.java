/*
 * Acts as the activity-retained component: it hands out activity component builders tied to the
 * singleton component and to itself, and serves a retained lifecycle.
 */
package injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends SubcomponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final Provider mapProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        // The self-reference is what each ActivityComponentBuilderImpl receives, so activity
        // components built from here share this retained component.
        this.activityRetainedComponent = this;
        this.singletonComponent = singletonComponent;
        // The retained-lifecycle provider is wrapped by DoubleCheck.provider, the same wrapper
        // SingletonComponentImpl uses for its providers, so the component keeps one lifecycle.
        this.mapProvider = DoubleCheck.provider(new EmptyMapProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call makes a new builder; no builder is cached.
        return new ActivityComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) mapProvider.get();
    }
}
