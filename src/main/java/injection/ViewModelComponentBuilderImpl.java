package injection;

import app.billing.BillingRepository;
import app.screens.FilterHost;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DoubleCheck;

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

    /**
     * Member injection of a FilterHost screen: each field wraps a singleton provider in a Lazy, so
     * nothing is built until the screen first reads it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void injectFilterHost(FilterHost fragment) {
        fragment.appPreferencesLazy = DoubleCheck.lazy(singletonComponent.appPreferencesProvider);
        fragment.adsManagerLazy = DoubleCheck.lazy(singletonComponent.actionNavigatorProvider);
        fragment.screenTrackerLazy = DoubleCheck.lazy(singletonComponent.analyticsManagerProvider);
        fragment.remoteConfigRepositoryLazy = DoubleCheck.lazy(singletonComponent.remoteConfigRepositoryProvider);
        fragment.networkConnectionManagerLazy = DoubleCheck.lazy(singletonComponent.networkConnectionManagerProvider);
        fragment.appExecutorsLazy = DoubleCheck.lazy(singletonComponent.appExecutorsProvider);
    }

    @Override
    public BillingRepository billingRepository() {
        return (BillingRepository) singletonComponent.billingManagerProvider.get();
    }

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }
}
