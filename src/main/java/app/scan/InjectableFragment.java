package app.scan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import app.ads.AppOpenAdManager;
import app.billing.BillingRepository;
import com.elnetra.featuremain.ui.MainFragment;
import injection.SingletonComponentImpl;
import injection.ViewModelComponentBuilderImpl;

/**
 * Fragment base that builds a Hilt component lazily, wraps the Context and LayoutInflater, and
 * injects ScanFragment's dependencies once per instance.
 */
public abstract class InjectableFragment extends MainFragment implements j8.b_2 {
    public h8.k_2 componentManager;

    public boolean contextInjected;

    public final Object componentLock;

    public boolean injectedOnce;

    public volatile h8.j_2 componentHolder;

    public InjectableFragment() {
        componentLock = new Object();
        injectedOnce = false;
    }

    /**
     * Creates the wrapping context only once. It also records whether the base context is itself
     * an injected wrapper, which getContext relies on once the fragment is detached.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = new h8.k_2(context, this);
            contextInjected = d8.a_2.a(super.getContext());
        }
    }

    /**
     * The injectedOnce guard stops re-injection when both onAttach overloads run. The cast to
     * ScanFragment means any other subclass fails with ClassCastException here.
     */
    public final void injectOnce() {
        if (!injectedOnce) {
            injectedOnce = true;
            ViewModelComponentBuilder builder = (ViewModelComponentBuilder) g();
            ScanFragment scanFragment = (ScanFragment) this;
            SingletonComponentImpl singleton = ((ViewModelComponentBuilderImpl) builder).singletonImpl;
            scanFragment.config = k8.a_2.a(singleton.configProvider);
            scanFragment.session = k8.a_2.a(singleton.sessionProvider);
            scanFragment.repository = k8.a_2.a(singleton.repositoryProvider);
            scanFragment.database = k8.a_2.a(singleton.databaseProvider);
            scanFragment.fileStore = k8.a_2.a(singleton.fileStoreProvider);
            scanFragment.clock = k8.a_2.a(singleton.clockProvider);
            // These two are resolved eagerly with get(). The fields above are wrapped through
            // k8.a_2.a and obtained later.
            scanFragment.appOpenAdManager = (AppOpenAdManager) singleton.syncProvider.get();
            scanFragment.billingRepository = (BillingRepository) singleton.workerProvider.get();
        }
    }

    /**
     * Double-checked locking. componentHolder is volatile, so a second thread cannot see a
     * partially constructed holder. The lock also ensures only one holder is ever created.
     */
    @Override
    public final Object g() {
        if (componentHolder == null) {
            Object lock;
            lock = this.componentLock;
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new h8.j_2(this);
                }
            }
        }
        return componentHolder.g();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, as the platform Fragment does, unless the context has
        // already been injected.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final androidx.lifecycle.j0_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels can be created through the injected component.
        return g8.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
        // Clones the inflater with a component-aware context, so views inflated from it see the
        // wrapped context.
        return inflater.cloneInContext(new h8.k_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        h8.k_2 wrapper = componentManager;
        // Fails if the fragment is attached again to a different activity. A retained fragment
        // would otherwise keep a component tied to the old activity.
        j8.c_2.a(wrapper == null || h8.j_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectOnce();
    }
}
