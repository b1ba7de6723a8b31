/*
 * Builds one of the app's singletons, picked by the id it was constructed with, from the Context
 * and modules held by SingletonComponentImpl and from that component's other providers. Because
 * the component wraps each of these factories in DoubleCheck.provider, a case normally runs once
 * per component, and asking for one object builds its dependencies first, on demand. Some cases
 * receive a dependency as a Lazy so it is built only when first read.
 */
package injection;

import android.app.Application;
import android.content.Context;

import app.ads.AppOpenAdManager;
import app.ads.manager.AdsManagerImpl;
import app.analytics.AnalyticsManager;
import app.billing.BillingManager;
import app.concurrent.AppExecutors;
import app.netmonitor.NetworkConnectionManager;
import app.prefs.AppPreferences;
import app.remoteconfig.AnalyticsRepository;
import app.remoteconfig.RemoteConfigRepository;
import app.remoteconfig.RemoteConfigRepositoryImpl;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import consent.ConsentManager;

import dagger.Lazy;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import modules.ScopeFactory;

import params.ParamsHolder;

public final class ProviderFactory implements Provider<Object> {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Selects the switch case in get; the values 0 to 11 are handled, and any other value throws
     * AssertionError.
     */
    public final int id;

    @Override
    public final Object get() {
        SingletonComponentImpl component = this.singletonComponent;
        int id = this.id;
        switch (id) {
            case 0:
                {
                    Object companion = AppPreferences.Companion;
                    // Each case resolves the Context from the component's ApplicationContextModule
                    // at call time instead of keeping it in a field.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    return new AppPreferences(context);
                }
            case 1:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    // Remote config, analytics and preferences come through their DoubleCheck
                    // providers, so the ads manager shares the same instances as other users of
                    // those providers.
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    return new AdsManagerImpl(context, remoteConfigRepository, analyticsManager, appPreferences);
                }
            case 2:
                {
                    // Asking for this builds the object of id 3 and the ParamsHolder of id 4 first
                    // if they are not built yet, and ParamsHolder in turn pulls the remote config
                    // of id 5.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    ParamsHolder paramsHolder = (ParamsHolder) component.paramsHolderProvider.get();
                    return new RemoteConfigRepositoryImpl(context, analyticsManager, paramsHolder);
                }
            case 3:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    // AppPreferences is wrapped in a Lazy here, so AnalyticsManager does not trigger
                    // its creation while it is itself being constructed.
                    Lazy appPreferences = DoubleCheck.lazy(component.appPreferencesProvider);
                    // Only the Context is taken at once; preferences are fetched the first time
                    // the Lazy is read, and DoubleCheck.lazy then keeps that instance.
                    return new AnalyticsRepository(context, appPreferences);
                }
            case 4:
                {
                    // Going through moduleAProvider means this receives the single remote config
                    // instance from case 5 rather than a fresh module call.
                    FirebaseRemoteConfig dependency = (FirebaseRemoteConfig) component.moduleAProvider.get();
                    return new ParamsHolder(dependency);
                }
            case 5:
                {
                    // The module result is checked for null before it is returned, in the same
                    // way as the Application in case 11.
                    FirebaseRemoteConfig dependency = component.moduleA.provide();
                    // checkNotNullFromProvides throws NullPointerException if the module returned
                    // null, so the DoubleCheck wrapper never caches a null.
                    Preconditions.checkNotNullFromProvides(dependency);
                    return dependency;
                }
            case 6:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    // The scope comes from case 7 through scopeProvider, so every get on that
                    // provider yields this same CoroutineScope.
                    CoroutineScope scope = (CoroutineScope) component.scopeProvider.get();
                    return new NetworkConnectionManager(context, scope);
                }
            case 7:
                // Needs nothing from the other providers; it reads only the stored module.
                return ScopeFactory.provide(component.moduleB);
            case 8:
                return new AppExecutors();
            case 9:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    // Asking for the app-open ad manager also forces the ads manager of case 1,
                    // which itself pulls remote config, analytics and preferences; all are shared
                    // providers, so each is built only once across both managers.
                    AdsManagerImpl adsManager = (AdsManagerImpl) component.adsManagerProvider.get();
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    return new AppOpenAdManager(context, remoteConfigRepository, analyticsManager, adsManager, appPreferences);
                }
            case 10:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
                    return new ConsentManager(context);
                }
            case 11:
                {
                    Object companion = BillingManager.Companion;
                    // The Application is checked for null before BillingManager is constructed.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
                    Preconditions.checkNotNullFromProvides(application);
                    // Preferences and remote config are fetched after the Application check, so a
                    // null Application fails before either of them is built.
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    return new BillingManager(application, appPreferences, remoteConfigRepository);
                }
            default:
                // An id outside 0 to 11 fails here, when get is first called, not when the
                // provider is created.
                throw new AssertionError(id);
        }
    }

    public ProviderFactory(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
    }
}
