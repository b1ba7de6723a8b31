package app.restored;

import app.screens.BaseScreenFragment;

import N5.ViewModelComponentBuilderImpl;

import N5.SingletonComponentImpl;

import app.analytics.AnalyticsManager;

import app.recovery2.RecoveryHostFragment;

import app.recovery2.RecoveryComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Lazily builds its component manager and injects fields once per instance; variant decides
 * whether the instance is treated as RestoredFragment or RecoveryHostFragment.
 */
public abstract class BaseFragment extends BaseScreenFragment implements j8.b_2 {

    public volatile h8.j_2 generatedComponentManager;
    public h8.k_2 componentManager;
    public boolean disableGetContextFix;
    // 0 injects RestoredFragment, any other value injects RecoveryHostFragment.
    public final int variant;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseFragment(int layoutRes, int variant) {
        super(layoutRes);
        this.variant = variant;
    }

    @Override
    public final Object g() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock ensures only one is created.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new h8.j_2(this);
                }
            }
        }
        return generatedComponentManager.g();
    }

    @Override
    public final Context getContext() {
        // Before the fragment has a host context this returns null, unless the flag set during
        // initialisation says otherwise.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        // Both branches create the same wrapper, and callers get that wrapper rather than the host
        // context.
        switch (variant) {
            case 0:
                initComponentManager();
                break;
            default:
                initRecoveryComponentManager();
                break;
        }

        return componentManager;
    }

    public void initRecoveryComponentManager() {
        // Created only once, so a later attach keeps the first wrapper instead of replacing it.
        if (componentManager == null) {
            componentManager = new h8.k_2(super.getContext(), this);
            disableGetContextFix = d8.a_2.a(super.getContext());
        }
    }

    public void initComponentManager() {
        if (componentManager == null) {
            componentManager = new h8.k_2(super.getContext(), this);
            disableGetContextFix = d8.a_2.a(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around this fragment, not the plain inflater
        // context.
        return layoutInflater.cloneInContext(
                new h8.k_2(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        h8.k_2 activityComponentManager = this.componentManager;
        // Holds on the first attach, or when the stored wrapper belongs to this same activity, so
        // a retained fragment moved to another activity is rejected.
        j8.c_2.a(
                activityComponentManager == null ||
                        h8.j_2.b(activityComponentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should "
                        + "not be retained.");

        switch (variant) {
            case 0:
                initComponentManager();
                break;
            default:
                initRecoveryComponentManager();
                break;
        }

        // Both onAttach overloads call this; the injected flag prevents injecting twice.
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        switch (variant) {
            case 0:
                initComponentManager();
                break;
            default:
                initRecoveryComponentManager();
                break;
        }

        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        switch (variant) {
            case 0:
                // The flag is set before the component is resolved, so a failing cast is not
                // retried on a later attach.
                if (!injected) {
                    injected = true;
                    BaseFragment_GeneratedInjector injector = (BaseFragment_GeneratedInjector) g();
                    // Assumes variant 0 is used only by RestoredFragment; any other subclass
                    // throws ClassCastException here.
                    BaseScreenFragment fragment = (RestoredFragment) this;
                    SingletonComponentImpl impl = ((ViewModelComponentBuilderImpl) injector).singletonImpl;
                    fragment.injectedHomeModel = k8.a_2.a(impl.configProvider);
                    fragment.injectedSettings = k8.a_2.a(impl.sessionProvider);
                    fragment.injectedAnalytics = k8.a_2.a(impl.databaseProvider);
                    fragment.injectedViewModel = k8.a_2.a(impl.fileStoreProvider);
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    RecoveryComponent injector = (RecoveryComponent) g();
                    RecoveryHostFragment fragment = (RecoveryHostFragment) this;
                    SingletonComponentImpl impl = ((ViewModelComponentBuilderImpl) injector).singletonImpl;
                    fragment.injectedHomeModel = k8.a_2.a(impl.configProvider);
                    fragment.injectedSettings = k8.a_2.a(impl.sessionProvider);
                    fragment.injectedAnalytics = k8.a_2.a(impl.databaseProvider);
                    fragment.injectedViewModel = k8.a_2.a(impl.fileStoreProvider);
                    // Only the recovery variant also receives the analytics manager.
                    fragment.analyticsManager = (AnalyticsManager) impl.analyticsManagerProvider.get();
                }
                return;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return g8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
}
