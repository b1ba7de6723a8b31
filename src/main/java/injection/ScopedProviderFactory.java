package injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import billing.BillingRepository;

import dagger.Lazy;

import app.prefs.AppPreferences;

import remoteconfig.RemoteConfigRepository;

/**
 * Builds a view model chosen by id. Ids 0 to 20 must match the numbers passed in ViewModelImpl and
 * the order of the keys in AppComponentImpl.
 */
public final class ScopedProviderFactory implements k8.d_2 {
    public final SingletonComponentImpl singletonComponent;
    public final ViewModelImpl viewModelComponent;
    public final int id;

    @Override
    public final Object get() {
        // Cases that take no arguments never touch either component. The cases that need them read
        // singleton providers and this view model's SavedStateHandle.
        ViewModelImpl viewModelComponent = this.viewModelComponent;
        SingletonComponentImpl component = this.singletonComponent;
        int id = this.id;
        switch (id) {
            case 0:
                return new r7.s_2();
            case 1:
                return new s7.o_2();
            case 2:
                return new v7.o_2();
            case 3:
                return new t7.q_2();
            // BillingManager and AppPreferences are fetched eagerly for this view model, while
            // remote config stays a Lazy until the view model reads it.
            case 4:
                {
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    BillingRepository billingRepository = (BillingRepository) component.billingManagerProvider.get();
                    // Lazy wrappers defer creating the singleton until the view model first uses
                    // it.
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new x7.H_2(appPreferences, billingRepository, remoteConfig, savedStateHandle);
                }
            case 5:
                {
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new c7.q_2(remoteConfigRepository, savedStateHandle);
                }
            case 6:
                {
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new d7.q_2(remoteConfigRepository, savedStateHandle);
                }
            case 7:
                {
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new b7.v_2(remoteConfigRepository, savedStateHandle);
                }
            case 8:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new e7.t_2(remoteConfig, savedStateHandle);
                }
            case 9:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new com.elnetra.featuremain.ui.c_2(remoteConfig, savedStateHandle);
                }
            case 10:
                return new A7.C_2();
            case 11:
                return new B7.e_2();
            case 12:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new y7.p_2(remoteConfig, savedStateHandle);
                }
            case 13:
                return new F7.r_2();
            case 14:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new E7.k_2(remoteConfig, savedStateHandle);
                }
            case 15:
                return new I7.o_2();
            case 16:
                return new H7.p_2();
            case 17:
                {
                    Lazy appPreferences = k8.a_2.a(component.appPreferencesProvider);
                    Lazy analyticsManager = k8.a_2.a(component.analyticsManagerProvider);
                    return new g7.E_2(appPreferences, analyticsManager);
                }
            case 18:
                {
                    // The companion is read but never used.
                    Object companion = p7.P_2.Companion;
                    Lazy analyticsManager = k8.a_2.a(component.analyticsManagerProvider);
                    Lazy appPreferences = k8.a_2.a(component.appPreferencesProvider);
                    Application application = component.contextModule.a();
                    // The Application goes through k8.c_2.a before the view model is constructed.
                    k8.c_2.a(application);
                    return new p7.P_2(analyticsManager, appPreferences, application);
                }
            case 19:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new h7.l_2(remoteConfig, savedStateHandle);
                }
            case 20:
                {
                    Lazy remoteConfig = k8.a_2.a(component.remoteConfigRepositoryProvider);
                    SavedStateHandle savedStateHandle = viewModelComponent.savedStateHandle;
                    return new M7.g_2(remoteConfig, savedStateHandle);
                }
            // An id outside 0 to 20 throws, and only when get is called.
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
