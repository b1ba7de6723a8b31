package injection;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Delegates the view model key map to AppComponentImpl, so both return the same contents.
 */
public final class ViewModelComponentBuilderImpl extends ApplicationComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final AppComponentImpl appComponent;

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.appComponent.getHiltInternalFactoryFactory();
    }

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }
}
