package injection;

public final class ActivityRetainedComponentImpl extends SubcomponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final k8.d_2 mapProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.activityRetainedComponent = this;
        this.singletonComponent = singletonComponent;
        // The empty-map provider is wrapped by k8.a_2.b, the same wrapper SingletonComponentImpl
        // uses for its providers.
        this.mapProvider = k8.a_2.b(new EmptyMapProvider());
    }
}
