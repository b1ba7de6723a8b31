package injection;

import O7.I_2;

import S9.A_2;

import ads.ActionNavigator;
import ads.AppOpenAdManager;

import android.app.Application;
import android.content.Context;

import billing.BillingManager;

import configuration.ConfigProvider;

import consent.ConsentManager;

import dagger.Lazy;

import app.concurrent.AppExecutors;

import modules.ScopeFactory;

import network.NetworkConnectionManager;

import params.ParamsHolder;

import app.prefs.AppPreferences;

import purchases.BillingRepositoryHolder;

import app.remoteconfig.RemoteConfigRepository;

import app.ads.AdsManager;
import app.analytics.AnalyticsManager;

/**
 * One class serves every singleton binding. The id chooses what get builds, so ids must match the
 * numbers passed in SingletonComponentImpl.
 */
public final class ProviderFactory implements k8.d_2 {
    public final SingletonComponentImpl singletonComponent;
    public final int id;

    @Override
    public final Object get() {
        SingletonComponentImpl component = this.singletonComponent;
        int id = this.id;
        switch (id) {
            case 0:
                {
                    // The companion is read but never used; only the context is needed to build
                    // AppPreferences.
                    Object companion = AppPreferences.Companion;
                    Context context = i8.b_2.a(component.contextModule);
                    return new AppPreferences(context);
                }
            case 1:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    return new ActionNavigator(context, remoteConfigRepository, analyticsManager, appPreferences);
                }
            case 2:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    ParamsHolder paramsHolder = (ParamsHolder) component.paramsHolderProvider.get();
                    return new ConfigProvider(context, analyticsManager, paramsHolder);
                }
            case 3:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    // AppPreferences is wrapped in a Lazy here, so AdsManager does not trigger its
                    // creation while it is itself being constructed.
                    Lazy appPreferences = k8.a_2.a(component.appPreferencesProvider);
                    return new AdsManager(context, appPreferences);
                }
            case 4:
                {
                    I_2 dependency = (I_2) component.moduleAProvider.get();
                    return new ParamsHolder(dependency);
                }
            case 5:
                {
                    // The module result goes through k8.c_2.a before it is returned, in the same
                    // way as the Application in cases 11 and 18.
                    I_2 dependency = component.moduleA.provide();
                    k8.c_2.a(dependency);
                    return dependency;
                }
            case 6:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    A_2 scope = (A_2) component.scopeProvider.get();
                    return new NetworkConnectionManager(context, scope);
                }
            case 7:
                return ScopeFactory.provide(component.moduleB);
            case 8:
                return new AppExecutors();
            case 9:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    AnalyticsManager analyticsManager = (AnalyticsManager) component.analyticsManagerProvider.get();
                    // The object from actionNavigatorProvider is cast to BillingRepositoryHolder,
                    // so ActionNavigator must be of that type or this cast throws at runtime.
                    BillingRepositoryHolder billingRepositoryHolder = (BillingRepositoryHolder) component.actionNavigatorProvider.get();
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    return new AppOpenAdManager(context, remoteConfigRepository, analyticsManager, billingRepositoryHolder, appPreferences);
                }
            case 10:
                {
                    Context context = i8.b_2.a(component.contextModule);
                    return new ConsentManager(context);
                }
            case 11:
                {
                    Object companion = BillingManager.Companion;
                    // The Application goes through k8.c_2.a before BillingManager is constructed.
                    Application application = component.contextModule.a();
                    k8.c_2.a(application);
                    AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                    RemoteConfigRepository remoteConfigRepository = (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get();
                    return new BillingManager(application, appPreferences, remoteConfigRepository);
                }
            // An id outside 0 to 11 throws, and it is only detected when get is first called, not
            // at construction time.
            default:
                throw new AssertionError(id);
        }
    }

    public ProviderFactory(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
    }
}
