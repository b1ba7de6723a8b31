package injection;

/**
 * Delegates the view model key map to AppComponentImpl, so both return the same contents.
 */
public final class ViewModelComponentBuilderImpl extends ApplicationComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final AppComponentImpl appComponent;

    public final g8.a_2.c_2 a() {
        return this.appComponent.a();
    }

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }
}
