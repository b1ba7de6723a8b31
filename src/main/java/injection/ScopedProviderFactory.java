package injection;

import app.analytics.AnalyticsManager;
import app.prefs.AppPreferences;
import app.splash.SplashViewModel;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Builds a view model chosen by id. Ids must match the numbers passed in ViewModelImpl.
 */
public final class ScopedProviderFactory implements Provider<Object> {
    public final SingletonComponentImpl singletonComponent;
    public final ViewModelImpl viewModelComponent;
    public final int id;

    @Override
    @SuppressWarnings("unchecked")
    public final Object get() {
        // Cases that take no arguments never touch either component. The cases that need them read
        // singleton providers and this view model's SavedStateHandle.
        ViewModelImpl viewModelComponent = this.viewModelComponent;
        SingletonComponentImpl component = this.singletonComponent;
        int id = this.id;
        switch (id) {
            case 17:
                {
                    // Lazy wrappers defer creating the singleton until the view model first uses
                    // it.
                    Lazy<AppPreferences> appPreferences = DoubleCheck.lazy(component.appPreferencesProvider);
                    Lazy<AnalyticsManager> analyticsManager = DoubleCheck.lazy(component.analyticsManagerProvider);
                    return new SplashViewModel(appPreferences, analyticsManager);
                }
            // An unknown id throws, and only when get is called.
            default:
                throw new AssertionError(id);
        }
    }

    public ScopedProviderFactory(SingletonComponentImpl singletonComponent, ViewModelImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
    }
}
