package injection;

import modules.ModuleA;
import modules.ModuleB;

/**
 * Holds the application-wide providers. Each one wraps a ProviderFactory id, and the field name
 * must match what that id builds.
 */
public final class SingletonComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final i8.a_2 contextModule;
    public final ModuleA moduleA;
    public final ModuleB moduleB;
    public final k8.d_2 appPreferencesProvider;
    public final k8.d_2 analyticsManagerProvider;
    public final k8.d_2 moduleAProvider;
    public final k8.d_2 paramsHolderProvider;
    public final k8.d_2 remoteConfigRepositoryProvider;
    public final k8.d_2 actionNavigatorProvider;
    public final k8.d_2 scopeProvider;
    public final k8.d_2 networkConnectionManagerProvider;
    public final k8.d_2 appExecutorsProvider;
    public final k8.d_2 appOpenAdManagerProvider;
    public final k8.d_2 consentManagerProvider;
    public final k8.d_2 billingManagerProvider;

    public SingletonComponentImpl(ModuleA moduleA, i8.a_2 contextModule, ModuleB moduleB) {
        this.singletonComponent = this;
        this.contextModule = contextModule;
        this.moduleA = moduleA;
        this.moduleB = moduleB;
        // Every provider is wrapped by k8.a_2.b. The order of these assignments does not matter,
        // because a factory only reads the other provider fields when get is called, after this
        // constructor has finished.
        this.appPreferencesProvider = k8.a_2.b(new ProviderFactory(this, 0));
        // Id 3 builds AdsManager, but this field is named for, and cast to, AnalyticsManager
        // wherever it is used.
        this.analyticsManagerProvider = k8.a_2.b(new ProviderFactory(this, 3));
        this.moduleAProvider = k8.a_2.b(new ProviderFactory(this, 5));
        this.paramsHolderProvider = k8.a_2.b(new ProviderFactory(this, 4));
        // Id 2 builds ConfigProvider, but this field is named for, and cast to,
        // RemoteConfigRepository wherever it is used.
        this.remoteConfigRepositoryProvider = k8.a_2.b(new ProviderFactory(this, 2));
        // Id 1 builds ActionNavigator, and ProviderFactory case 9 casts the result of this field
        // to BillingRepositoryHolder.
        this.actionNavigatorProvider = k8.a_2.b(new ProviderFactory(this, 1));
        this.scopeProvider = k8.a_2.b(new ProviderFactory(this, 7));
        this.networkConnectionManagerProvider = k8.a_2.b(new ProviderFactory(this, 6));
        this.appExecutorsProvider = k8.a_2.b(new ProviderFactory(this, 8));
        this.appOpenAdManagerProvider = k8.a_2.b(new ProviderFactory(this, 9));
        this.consentManagerProvider = k8.a_2.b(new ProviderFactory(this, 10));
        // Id 11 builds BillingManager, and ScopedProviderFactory case 4 casts the result of this
        // field to BillingRepository.
        this.billingManagerProvider = k8.a_2.b(new ProviderFactory(this, 11));
    }
}
