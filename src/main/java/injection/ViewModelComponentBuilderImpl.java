/*
 * Performs member injection for FilterHost screens and for dialogs and bottom sheets, and exposes
 * billing and the view model factory as a fragment-level component. Each injected value comes from
 * SingletonComponentImpl's shared providers, so fragments get the same singletons as the rest of
 * the graph, while the view model factory request is forwarded to the parent AppComponentImpl.
 */
package injection;

import app.billing.BillingRepository;
import app.screens.FilterHost;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DoubleCheck;

public final class ViewModelComponentBuilderImpl extends ApplicationComponentBase implements app.screens.DialogInjector {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Parent component, used here only to obtain the view model factory.
     */
    public final AppComponentImpl appComponent;

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating means fragments use the activity component's key map and arguments, and a new
        // factory is built on each call.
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
        fragment.adsManagerLazy = DoubleCheck.lazy(singletonComponent.adsManagerProvider);
        fragment.screenTrackerLazy = DoubleCheck.lazy(singletonComponent.analyticsManagerProvider);
        fragment.remoteConfigRepositoryLazy = DoubleCheck.lazy(singletonComponent.remoteConfigRepositoryProvider);
        fragment.networkConnectionManagerLazy = DoubleCheck.lazy(singletonComponent.networkConnectionManagerProvider);
        fragment.appExecutorsLazy = DoubleCheck.lazy(singletonComponent.appExecutorsProvider);
    }

    /**
     * Member injection of a dialog or bottom sheet: its base class's fields, then its own
     * analytics where it declares one.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void injectDialog(androidx.fragment.app.Fragment fragment) {
        // The checks are separate ifs, not else-ifs, so a fragment that is both a sheet subclass
        // and a dialog subclass gets both sets of fields.
        if (fragment instanceof app.screens.BaseBottomSheetFragment) {
            app.screens.BaseBottomSheetFragment sheet = (app.screens.BaseBottomSheetFragment) fragment;
            sheet.appPreferencesLazy = DoubleCheck.lazy(singletonComponent.appPreferencesProvider);
            sheet.adsManagerLazy = DoubleCheck.lazy(singletonComponent.adsManagerProvider);
            sheet.analyticsManagerLazy = DoubleCheck.lazy(singletonComponent.analyticsManagerProvider);
            sheet.remoteConfigRepositoryLazy = DoubleCheck.lazy(singletonComponent.remoteConfigRepositoryProvider);
            sheet.networkConnectionManagerLazy = DoubleCheck.lazy(singletonComponent.networkConnectionManagerProvider);
            sheet.appExecutorsLazy = DoubleCheck.lazy(singletonComponent.appExecutorsProvider);
        }
        if (fragment instanceof app.screens.BaseDialogFragment) {
            app.screens.BaseDialogFragment dialog = (app.screens.BaseDialogFragment) fragment;
            // Unlike the sheet fields, these are fetched at once, so injecting a dialog builds
            // remote config and preferences if they are not built yet.
            dialog.remoteConfigRepository = (app.remoteconfig.RemoteConfigRepository) singletonComponent.remoteConfigRepositoryProvider.get();
            dialog.appPreferences = (app.prefs.AppPreferences) singletonComponent.appPreferencesProvider.get();
        }
        // Analytics is fetched for every fragment passed in, even one matching none of the classes
        // below, so each call builds the analytics singleton if needed.
        app.analytics.AnalyticsManager analytics = (app.analytics.AnalyticsManager) singletonComponent.analyticsManagerProvider.get();
        // Each of these classes gets the same analytics object; a fragment matching none of them
        // keeps its fields as they were.
        if (fragment instanceof app.rating2.RateStarBottomSheet) ((app.rating2.RateStarBottomSheet) fragment).analyticsManager = analytics;
        if (fragment instanceof app.dialogs.SortItemDialog) ((app.dialogs.SortItemDialog) fragment).analyticsManager = analytics;
        if (fragment instanceof app.dialogs.FilterDurationDialog) ((app.dialogs.FilterDurationDialog) fragment).analyticsManager = analytics;
        if (fragment instanceof app.dialogs.TimeFilterDialog) ((app.dialogs.TimeFilterDialog) fragment).analyticsManager = analytics;
        if (fragment instanceof app.dialogs.FilterDateDialog) ((app.dialogs.FilterDateDialog) fragment).analyticsManager = analytics;
    }

    @Override
    public BillingRepository billingRepository() {
        // Returns the BillingManager built by ProviderFactory case 11 as the BillingRepository
        // type.
        return (BillingRepository) singletonComponent.billingManagerProvider.get();
    }

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponent, AppComponentImpl appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }
}
