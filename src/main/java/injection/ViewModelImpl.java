/*
 * Maps each view model class name to a ScopedProviderFactory and holds the SavedStateHandle those
 * factories pass into the view models. Hilt looks up a view model by its class in
 * getHiltViewModelMap and calls the matching provider's get; that ScopedProviderFactory then reads
 * the shared singletons from SingletonComponentImpl and the handle from this component.
 */
package injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelImpl extends ViewModelComponentBase {
    /**
     * Each field's id, fixed in the constructor, picks the case in ScopedProviderFactory.get; for
     * example introViewModelProvider uses 5, which builds IntroViewModel.
     */
    public final ScopedProviderFactory introViewModelProvider;
    public final ScopedProviderFactory trendViewModelProvider;
    public final ScopedProviderFactory pagesViewModelProvider;
    public final ScopedProviderFactory introV3ViewModelProvider;
    public final ScopedProviderFactory introV2ViewModelProvider;
    public final ScopedProviderFactory languageViewModelProvider;
    public final ScopedProviderFactory splashViewModelProvider;
    public final ScopedProviderFactory billingViewModelProvider;
    public final ScopedProviderFactory uninstallViewModelProvider;
    public final ScopedProviderFactory fileListViewModelProvider;
    public final ScopedProviderFactory recoveryViewModelProvider;
    public final ScopedProviderFactory fileScanViewModelProvider;
    public final ScopedProviderFactory restoredHostViewModelProvider;
    public final ScopedProviderFactory featureMainViewModelProvider;

    /**
     * The providers read this field only when get is called, so its place among the constructor's
     * assignments does not matter.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * The providers are not wrapped by DoubleCheck, so each get call builds a new instance, unlike
     * the singleton providers. activityRetainedComponent is accepted but unused.
     */
    public ViewModelImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        // These ids are the numbers ScopedProviderFactory switches on; giving two fields the same
        // id would make both build the same class.
        this.trendViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 3);
        this.pagesViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 16);
        this.featureMainViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 9);
        this.introViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 5);
        this.introV3ViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 6);
        this.introV2ViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 7);
        this.languageViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 8);
        this.splashViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 17);
        // Id 4 builds BillingViewModel, whose case reads the billing and preferences singletons
        // eagerly on each get.
        this.billingViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 4);
        this.uninstallViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 21);
        this.fileListViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 10);
        this.recoveryViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 12);
        this.fileScanViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 18);
        this.restoredHostViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 14);
    }

    /**
     * Keyed by view model class name, the same names as AppComponentImpl's key map.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 1 only sizes the builder at the start; all fourteen entries are
        // still added.
        ImmutableMap.Builder<String, Provider<ViewModel>> mapBuilder = ImmutableMap.builderWithExpectedSize(1);
        mapBuilder.put("com.elnetra.featurefirst.intro.IntroViewModel", (Provider) introViewModelProvider);
        mapBuilder.put("intro.IntroV3ViewModel", (Provider) introV3ViewModelProvider);
        mapBuilder.put("introv2model.IntroV2ViewModel", (Provider) introV2ViewModelProvider);
        mapBuilder.put("app.language.LanguageViewModel", (Provider) languageViewModelProvider);
        mapBuilder.put("app.splash.SplashViewModel", (Provider) splashViewModelProvider);
        mapBuilder.put("iap.BillingViewModel", (Provider) billingViewModelProvider);
        mapBuilder.put("uninstall.UninstallViewModel", (Provider) uninstallViewModelProvider);
        mapBuilder.put("app.albumdetail.FileListViewModel", (Provider) fileListViewModelProvider);
        mapBuilder.put("app.recovery2.RecoveryViewModel", (Provider) recoveryViewModelProvider);
        mapBuilder.put("app.scan.FileScanViewModel", (Provider) fileScanViewModelProvider);
        mapBuilder.put("app.restored.RestoredHostViewModel", (Provider) restoredHostViewModelProvider);
        mapBuilder.put("app.duplicate.TrendViewModel", (Provider) trendViewModelProvider);
        mapBuilder.put("app.pages.PagesViewModel", (Provider) pagesViewModelProvider);
        // Adding a view model needs an entry here, one in AppComponentImpl.getViewModelKeys, a
        // provider field with a new id, and a matching case in ScopedProviderFactory.
        mapBuilder.put("com.elnetra.featuremain.ui.FeatureMainViewModel", (Provider) featureMainViewModelProvider);
        // buildOrThrow rejects a duplicated class name with IllegalArgumentException, so each view
        // model may appear only once.
        return LazyClassKeyMap.of(mapBuilder.buildOrThrow());
    }

    /**
     * No view model here is built with assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Returns the shared immutable empty map, so callers cannot add entries to it.
        return Collections.emptyMap();
    }
}
