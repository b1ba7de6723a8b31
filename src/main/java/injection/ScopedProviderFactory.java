/*
 * Each case constructs a view model from two sources: SingletonComponentImpl's shared providers,
 * either read at once or wrapped by DoubleCheck.lazy so they are built only on first use, and the
 * SavedStateHandle held by the owning ViewModelImpl. Nothing is cached here, so every get returns
 * a fresh view model.
 */
package injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;
import app.language.LanguageViewModel;
import app.prefs.AppPreferences;
import app.remoteconfig.RemoteConfigRepository;
import app.splash.SplashViewModel;

import app.billing.BillingRepository;
import iap.BillingViewModel;
import uninstall.UninstallViewModel;

import com.elnetra.featurefirst.intro.IntroViewModel;

import intro.IntroV3ViewModel;
import introv2model.IntroV2ViewModel;

import app.albumdetail.FileListViewModel;
import app.recovery2.RecoveryViewModel;
import app.scan.FileScanViewModel;
import app.duplicate.TrendViewModel;
import app.pages.PagesViewModel;
import app.restored.RestoredHostViewModel;

import dagger.Lazy;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Builds a view model chosen by id. Ids must match the numbers passed in ViewModelImpl.
 */
public final class ScopedProviderFactory implements Provider<Object> {
    public final SingletonComponentImpl singletonComponent;
    /**
     * The owning view model component; only its savedStateHandle is read.
     */
    public final ViewModelImpl viewModelComponent;
    /**
     * Only the ids handled in get are valid: 3 to 10, 12, 14, 16 to 18 and 21; 11, 13, 15, 19 and
     * 20 fall to the default.
     */
    public final int id;

    /**
     * The cases are not in numeric order; only the id decides which one runs.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final Object get() {
        ViewModelImpl viewModelComponent = this.viewModelComponent;
        SingletonComponentImpl component = this.singletonComponent;
        int id = this.id;
        switch (id) {
            case 4:
                {
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    // Preferences and billing are fetched now, building them if this is their
                    // first use, while remote config is deferred behind a Lazy.
                    BillingRepository billingRepository = (BillingRepository) component.billingManagerProvider.get();
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    // Every view model built from the same ViewModelImpl receives this same handle
                    // object.
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new BillingViewModel(appPreferences, billingRepository, remoteConfig, savedStateHandle);
                }
            case 21:
                {
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new UninstallViewModel(remoteConfig, savedStateHandle);
                }
            case 5:
                {
                    // The intro view models of ids 5 to 7 take remote config eagerly, so creating
                    // one builds the remote config repository and, through it, analytics and
                    // params if they are not built yet.
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new IntroViewModel(remoteConfigRepository, savedStateHandle);
                }
            case 6:
                {
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new IntroV3ViewModel(remoteConfigRepository, savedStateHandle);
                }
            case 7:
                {
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new IntroV2ViewModel(remoteConfigRepository, savedStateHandle);
                }
            case 8:
                {
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new LanguageViewModel(remoteConfig, savedStateHandle);
                }
            case 17:
                {
                    // The splash view model receives only Lazy wrappers and no SavedStateHandle,
                    // so constructing it builds no singleton at all.
                    Lazy<AppPreferences> appPreferences = DoubleCheck.lazy(component.appPreferencesProvider);
                    Lazy<AnalyticsManager> analyticsManager = DoubleCheck.lazy(component.analyticsManagerProvider);
                    return new SplashViewModel(appPreferences, analyticsManager);
                }
            case 3:
                // Ids 3, 10 and 16 take no arguments, so they touch neither the component nor the
                // saved state.
                return new TrendViewModel();
            case 10:
                return new FileListViewModel();
            case 16:
                return new PagesViewModel();
            case 12:
                {
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new RecoveryViewModel(remoteConfig, savedStateHandle);
                }
            case 18:
                {
                    Lazy<AnalyticsManager> analyticsManager = DoubleCheck.lazy(component.analyticsManagerProvider);
                    Lazy<AppPreferences> appPreferences = DoubleCheck.lazy(component.appPreferencesProvider);
                    // Scan takes two Lazy singletons and the Application, read straight from the
                    // context module, but no SavedStateHandle.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
                    return new FileScanViewModel(analyticsManager, appPreferences, application);
                }
            case 14:
                {
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new RestoredHostViewModel(remoteConfig, savedStateHandle);
                }
            case 9:
                {
                    Lazy<RemoteConfigRepository> remoteConfig = DoubleCheck.lazy(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    // Id 9 follows the same Lazy remote config plus handle pattern as ids 8, 12,
                    // 14 and 21.
                    return new com.elnetra.featuremain.ui.FeatureMainViewModel(remoteConfig, savedStateHandle);
                }
            // An unknown id throws, and only when get is called.
            default:
                // The id becomes the error's message; for example an id of 11 gives the message
                // "11".
                throw new AssertionError(id);
        }
    }

    public ScopedProviderFactory(SingletonComponentImpl singletonComponent, ViewModelImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
    }
}
