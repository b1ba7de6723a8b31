/*
 * Acts as the activity-level component that gives Hilt its view model factory and fragment
 * component builders. getHiltInternalFactoryFactory pairs the class-name key map from
 * getViewModelKeys with an argument holder that names the singleton and activity-retained
 * components, and fragmentComponentBuilder hands out builders sharing the singleton component and
 * this one. It keeps only references to those components, no state of its own.
 */
package injection;

import com.google.common.collect.ImmutableMap;

import components.FactoryInjectorArgs;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class AppComponentImpl extends ComponentBase {
    public final AppComponentImpl appComponent;
    public final SingletonComponentImpl singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Builds a new map on every call. Its entries must match the view models that ViewModelImpl
     * provides.
     */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The expected size of 1 only sizes the builder at the start; it still grows to hold all
        // the entries put below.
        ImmutableMap.Builder<String, Boolean> mapBuilder = ImmutableMap.builderWithExpectedSize(1);
        // keys are the view model class names used for lookup
        mapBuilder.put("com.elnetra.featurefirst.intro.IntroViewModel", c7.KeyModule.provide());
        mapBuilder.put("intro.IntroV3ViewModel", intro.KeyModule.provide());
        mapBuilder.put("introv2model.IntroV2ViewModel", b7.KeyModule.provide());
        // Each value comes from its module's provide method, except this entry, which uses
        // provideEnabled, and the last entry, which is the constant TRUE.
        mapBuilder.put("app.language.LanguageViewModel", app.language.FlagModule.provideEnabled());
        mapBuilder.put("app.splash.SplashViewModel", app.splash.KeyModule.provide());
        mapBuilder.put("iap.BillingViewModel", iap.KeyModule.provide());
        mapBuilder.put("uninstall.UninstallViewModel", uninstall.KeyModule.provide());
        mapBuilder.put("app.albumdetail.FileListViewModel", app.albumdetail.KeyModule.provide());
        mapBuilder.put("app.recovery2.RecoveryViewModel", app.recovery2.KeyModule.provide());
        mapBuilder.put("app.scan.FileScanViewModel", app.scan.KeyModule.provide());
        mapBuilder.put("app.restored.RestoredHostViewModel", E7.KeyModule.provide());
        mapBuilder.put("app.duplicate.TrendViewModel", app.duplicate.KeyModule.provide());
        mapBuilder.put("app.pages.PagesViewModel", H7.KeyModule.provide());
        mapBuilder.put("com.elnetra.featuremain.ui.FeatureMainViewModel", Boolean.TRUE);
        // buildOrThrow throws IllegalArgumentException if a class name were put twice, so each
        // name must be unique; LazyClassKeyMap then lets the string names be read with Class keys.
        return LazyClassKeyMap.of(mapBuilder.buildOrThrow());
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        ActivityRetainedComponentImpl activityRetainedComponent = this.activityRetainedComponent;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        // 4 marks the view model component builder among the graph's builders.
        FactoryInjectorArgs factoryInjectorArgs = new FactoryInjectorArgs(4, singletonComponent, activityRetainedComponent);
        // The key map and the argument holder are both created anew for this call and handed
        // together to Hilt's factory.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), factoryInjectorArgs);
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Fragment builders receive this component as their parent, not the activity-retained one.
        return new FragmentComponentBuilderImpl(singletonComponent, appComponent);
    }

    public AppComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.appComponent = this;
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
