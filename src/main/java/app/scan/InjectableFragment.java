/*
 * Gives the main screen Hilt field injection and Hilt-bound contexts. Both onAttach overloads run
 * the superclass attach, then ensureComponentManager to create the context wrapper, then
 * injectOnce. injectOnce casts the result of generatedComponent to reach the singleton component
 * and fill the FileTypeActions fields. getContext and onGetLayoutInflater return wrapped contexts,
 * so code asking this fragment for a context or an inflater gets one tied to the same component.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import app.ads.AdsManager;
import app.billing.BillingRepository;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;
import com.elnetra.featuremain.ui.MainFragment;
import injection.SingletonComponentImpl;
import injection.ViewModelComponentBuilderImpl;

/**
 * Fragment base that builds a Hilt component lazily, wraps the Context and LayoutInflater, and
 * injects the main screen's dependencies once per instance.
 */
public abstract class InjectableFragment extends MainFragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentManager;

    /**
     * Flag from FragmentGetContextFix, read by getContext. It is false by default, so before
     * ensureComponentManager runs, getContext returns null when there is no base context.
     */
    public boolean contextInjected;

    public final Object componentLock;

    /**
     * Set to true before any field is filled, so a second onAttach call skips injection.
     */
    public boolean injectedOnce;

    /**
     * volatile so that a thread passing the unlocked null check in generatedComponent sees the
     * fully built manager.
     */
    public volatile FragmentComponentManager componentHolder;

    public InjectableFragment() {
        componentLock = new Object();
        injectedOnce = false;
    }

    public final void ensureComponentManager() {
        // Runs only once: a later call keeps the first wrapper and flag even if the base context
        // has changed.
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The injectedOnce guard stops re-injection when both onAttach overloads run. The cast to
     * FileTypeActions means any other subclass fails with ClassCastException here.
     */
    public final void injectOnce() {
        if (!injectedOnce) {
            injectedOnce = true;
            ViewModelComponentBuilderImpl builder = (ViewModelComponentBuilderImpl) generatedComponent();
            FileTypeActions scanFragment = (FileTypeActions) this;
            SingletonComponentImpl singleton = builder.singletonComponent;
            // Each DoubleCheck.lazy caches the first value its provider yields, so repeated get()
            // on one field returns the same object.
            scanFragment.appPreferencesLazy = DoubleCheck.lazy(singleton.appPreferencesProvider);
            scanFragment.adsManagerLazy = DoubleCheck.lazy(singleton.adsManagerProvider);
            scanFragment.screenTrackerLazy = DoubleCheck.lazy(singleton.analyticsManagerProvider);
            scanFragment.remoteConfigRepositoryLazy = DoubleCheck.lazy(singleton.remoteConfigRepositoryProvider);
            scanFragment.networkConnectionManagerLazy = DoubleCheck.lazy(singleton.networkConnectionManagerProvider);
            scanFragment.appExecutorsLazy = DoubleCheck.lazy(singleton.appExecutorsProvider);
            // These two are resolved eagerly with get(). The fields above are wrapped in
            // DoubleCheck.lazy and obtained later.
            scanFragment.appConfig = (AdsManager) singleton.adsManagerProvider.get();
            scanFragment.billingManager = (BillingRepository) singleton.billingManagerProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the holder exists. The second check, under the lock,
        // stops two threads that both saw null from each building a manager.
        if (componentHolder == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns the wrapper, not the raw base context, whenever a base context exists or the fix
        // flag is set.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper built around it, so views inflated through it receive
        // a context tied to this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = componentManager;
        // A wrapper made for a different activity fails checkState with IllegalStateException; a
        // null wrapper, as on the first attach, passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectOnce();
    }
}
