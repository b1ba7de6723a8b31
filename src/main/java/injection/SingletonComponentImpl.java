package injection;

import com.elnetra.android.App;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Set;

import modules.ModuleA;
import modules.ModuleB;

/**
 * Holds the application-wide providers. Each one wraps a ProviderFactory id, and the field name
 * must match what that id builds.
 */
public final class SingletonComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponent;
    public final ApplicationContextModule contextModule;
    public final ModuleA moduleA;
    public final ModuleB moduleB;
    public final Provider appPreferencesProvider;
    public final Provider analyticsManagerProvider;
    public final Provider moduleAProvider;
    public final Provider paramsHolderProvider;
    public final Provider remoteConfigRepositoryProvider;
    public final Provider adsManagerProvider;
    public final Provider scopeProvider;
    public final Provider networkConnectionManagerProvider;
    public final Provider appExecutorsProvider;
    public final Provider appOpenAdManagerProvider;
    public final Provider consentManagerProvider;
    public final Provider billingManagerProvider;

    public SingletonComponentImpl(ModuleA moduleA, ApplicationContextModule contextModule, ModuleB moduleB) {
        this.singletonComponent = this;
        this.contextModule = contextModule;
        this.moduleA = moduleA;
        this.moduleB = moduleB;
        // Every provider is wrapped by DoubleCheck.provider, so each builds its object once. The
        // order of these assignments does not matter, because a factory only reads the other
        // provider fields when get is called, after this constructor has finished.
        this.appPreferencesProvider = DoubleCheck.provider(new ProviderFactory(this, 0));
        this.analyticsManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 3));
        this.moduleAProvider = DoubleCheck.provider(new ProviderFactory(this, 5));
        this.paramsHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 4));
        // Id 2 builds ConfigProvider, but this field is named for, and cast to,
        // RemoteConfigRepository wherever it is used.
        this.remoteConfigRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 2));
        // Id 1 builds the ads manager.
        this.adsManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 1));
        this.scopeProvider = DoubleCheck.provider(new ProviderFactory(this, 7));
        this.networkConnectionManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 6));
        this.appExecutorsProvider = DoubleCheck.provider(new ProviderFactory(this, 8));
        this.appOpenAdManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 9));
        this.consentManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 10));
        // Id 11 builds BillingManager, which ScopedProviderFactory case 4 passes on as a
        // BillingRepository.
        this.billingManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 11));
    }

    /**
     * App has no injected fields of its own, so there is nothing to set.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * No module contributes the flag, so Hilt fragments keep the getContext fix.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(this.singletonComponent);
    }
}
