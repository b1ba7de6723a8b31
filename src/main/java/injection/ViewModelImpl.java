package injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one provider per view model, plus the SavedStateHandle that some of those view models
 * receive.
 */
public final class ViewModelImpl extends ViewModelComponentBase {
    public final ScopedProviderFactory splashViewModelProvider;

    /**
     * Only the view models that take a SavedStateHandle read this field; they all read this same
     * instance.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * The providers are not wrapped by DoubleCheck, so each get call builds a new instance, unlike
     * the singleton providers. activityRetainedComponent is accepted but unused.
     */
    public ViewModelImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        // Assigned before the providers are created. The providers only read it later, when get is
        // called.
        this.savedStateHandle = savedStateHandle;
        this.splashViewModelProvider = new ScopedProviderFactory(singletonComponent, this, 17);
    }

    /**
     * Keyed by view model class name, the same names as AppComponentImpl's key map.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        ImmutableMap.Builder<String, Provider<ViewModel>> mapBuilder = ImmutableMap.builderWithExpectedSize(1);
        mapBuilder.put("app.splash.SplashViewModel", (Provider) splashViewModelProvider);
        return LazyClassKeyMap.of(mapBuilder.buildOrThrow());
    }

    /**
     * No view model here is built with assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
