/*
 * Shared base for two Hilt-injected screen hosts, chosen by variant. The fragment's component
 * comes lazily from g() under double-checked locking. Its context wrapper is built on attach or on
 * the first getContext call, then reused. Attaching checks that the wrapper still belongs to the
 * same activity, then injects the host's fields once, guarded by injected. loadInitialData runs
 * restoreDelegates and then onRetry, and handleEvent forwards to onEvent; subclasses override
 * those empty hooks.
 */
package app.restored;

import app.screens.BaseScreenFragment;

import injection.ViewModelComponentBuilderImpl;

import injection.SingletonComponentImpl;

import app.analytics.AnalyticsManager;

import app.recovery2.RecoveryHostFragment;

import app.recovery2.RecoveryFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.event.UiEvent;
import E7.RestoredHostFragmentInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

public abstract class BaseFragment extends BaseScreenFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in g() never sees a half-built manager published by
     * another thread.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Null until the first init call; after that, getContext returns it and onAttach uses it to
     * check the activity.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Read from the base context when the wrapper is created; when true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    public boolean disableGetContextFix;
    // 0 injects RestoredFragment, any other value injects RecoveryHostFragment.
    public final int variant;
    public final Object componentLock = new Object();
    /**
     * Set before the injector is touched, so a second attach, such as both onAttach overloads
     * running, skips injection, and an injection that throws is not retried.
     */
    public boolean injected = false;

    public BaseFragment(int layoutRes, int variant) {
        super(layoutRes);
        this.variant = variant;
    }

    /** The restored-files host passes no variant: it is variant 0. */
    public BaseFragment(int layoutRes) {
        this(layoutRes, 0);
    }

    @Override
    public final Object generatedComponent() {
        return g();
    }

    public final Object g() {
        // The first check skips locking once the manager exists; the second, under componentLock,
        // stops two racing threads from each creating one.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With the fix active (flag false), a detached fragment reports no context instead of its
        // old wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        // The two init methods have identical bodies, so variant only changes which fields
        // injectIfNeeded fills.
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
        if (componentManager == null) {
            // Only the first call creates the wrapper; later calls keep it even if the base
            // context changes.
            componentManager = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void initComponentManager() {
        if (componentManager == null) {
            componentManager = (ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper around it, so views inflated here see this fragment's
        // Hilt context.
        return layoutInflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ViewComponentManager.FragmentContextWrapper activityComponentManager = this.componentManager;
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(
                activityComponentManager == null ||
                        FragmentComponentManager.findActivity(activityComponentManager) == activity,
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

        // Runs after the wrapper exists, so g() can build the component; the injected flag turns
        // repeat calls into no-ops.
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

    /**
     * Casts g()'s component to the variant's injector, then to ViewModelComponentBuilderImpl, to
     * reach the singleton component. With variant 0 this must be a RestoredHostFragment, and with
     * any other value a RecoveryHostFragment, or the cast throws ClassCastException.
     */
    public final void injectIfNeeded() {
        switch (variant) {
            case 0:
                if (!injected) {
                    injected = true;
                    RestoredHostFragmentInjector injector = (RestoredHostFragmentInjector) g();
                    BaseScreenFragment fragment = (RestoredHostFragment) this;
                    SingletonComponentImpl impl = ((ViewModelComponentBuilderImpl) injector).singletonComponent;
                    // DoubleCheck.lazy defers each provider until its field is first read, then
                    // caches that one value.
                    fragment.injectedHomeModel = DoubleCheck.lazy(impl.appPreferencesProvider);
                    fragment.injectedSettings = DoubleCheck.lazy(impl.adsManagerProvider);
                    fragment.injectedAnalytics = DoubleCheck.lazy(impl.remoteConfigRepositoryProvider);
                    fragment.injectedViewModel = DoubleCheck.lazy(impl.networkConnectionManagerProvider);
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    RecoveryFragmentInjector injector = (RecoveryFragmentInjector) g();
                    RecoveryHostFragment fragment = (RecoveryHostFragment) this;
                    SingletonComponentImpl impl = ((ViewModelComponentBuilderImpl) injector).singletonComponent;
                    fragment.injectedHomeModel = DoubleCheck.lazy(impl.appPreferencesProvider);
                    fragment.injectedSettings = DoubleCheck.lazy(impl.adsManagerProvider);
                    fragment.injectedAnalytics = DoubleCheck.lazy(impl.remoteConfigRepositoryProvider);
                    fragment.injectedViewModel = DoubleCheck.lazy(impl.networkConnectionManagerProvider);
                    // Unlike the lazy fields, analyticsManager is fetched eagerly during attach.
                    fragment.analyticsManager = (AnalyticsManager) impl.analyticsManagerProvider.get();
                }
                return;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory through Hilt, so Hilt view models can be created with their
        // dependencies from this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** A fresh screen shows its first child: the recovery host from its arguments, the restored host its list. */
    @Override
    public void loadInitialData() {
        // Runs restoreDelegates before onRetry on every call; both are empty here, so a host that
        // overrides neither shows nothing.
        restoreDelegates();
        onRetry();
    }

    /** The recovery host reads its arguments and shows its first child here. */
    public void restoreDelegates() {
    }

    /** The restored host opens its list here. */
    public void onRetry() {
    }

    /** Screen events go to the host's own handler ([onEvent]). */
    @Override
    public void handleEvent(UiEvent event) {
        onEvent(event);
    }

    /** Each host turns its own events into navigation, dialogs or sharing. */
    public void onEvent(UiEvent event) {
    }
}
