/*
 * Hooks the splash screen into Hilt directly on AppCompatActivity. Each constructor registers a
 * listener that calls inject(), which casts the generated component to reach the singleton
 * component and fills the screen's lazy fields from its providers. componentManager() builds the
 * activity component on first use; onCreate fetches the saved-state holder and onDestroy clears
 * it.
 */
package com.elnetra.featurefirst.splash;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.splash.SplashComponent;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import injection.AppComponentImpl;
import injection.SingletonComponentImpl;

import notification.AppContextHolder;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements
    GeneratedComponentManagerHolder {
  public SavedStateHandleHolder injector;

  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  /**
   * Set at the start of inject()'s first run, so any later call returns without touching the
   * fields.
   */
  public boolean injected = false;

  /**
   * Both constructors register the same listener, so it is in place whichever one the subclass
   * uses: the activity is injected as soon as it has a context, before onCreate.
   */
  public Hilt_SplashActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  /**
   * Sets the splash screen's fields from the singleton component, once per instance.
   */
  @SuppressWarnings("unchecked")
  public void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless the activity component is a SplashComponent and also an
      // AppComponentImpl, as the next cast requires.
      SplashComponent component = (SplashComponent) generatedComponent();
      SplashActivity activity = (SplashActivity) this;
      SingletonComponentImpl singleton = ((AppComponentImpl) component).singletonComponent;
      // DoubleCheck.lazy calls its provider only on the first get() and keeps the result, so none
      // of these objects is built at injection time.
      activity.appPreferencesLazy = DoubleCheck.lazy(singleton.appPreferencesProvider);
      activity.adsManagerLazy = DoubleCheck.lazy(singleton.adsManagerProvider);
      activity.analyticsManagerLazy = DoubleCheck.lazy(singleton.analyticsManagerProvider);
      activity.remoteConfigRepositoryLazy = DoubleCheck.lazy(singleton.remoteConfigRepositoryProvider);
      activity.appOpenAdManagerLazy = DoubleCheck.lazy(singleton.appOpenAdManagerProvider);
      activity.billingManagerLazy = DoubleCheck.lazy(singleton.billingManagerProvider);
      activity.consentManagerLazy = DoubleCheck.lazy(singleton.consentManagerProvider);
      // The notification helper has no scope: a new one is built for this screen on first use.
      activity.notificationHelperLazy = DoubleCheck.lazy((Provider<AppContextHolder>) () ->
          new AppContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(singleton.contextModule)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the AppCompat default factory in Hilt's activity factory, passing the superclass
    // factory in as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      // Reached only when the application holds a generated component; an invalid holder then gets
      // the default creation extras.
      injector = componentManager().getSavedStateHandleHolder();
      if (injector.isInvalid()) {
        injector.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped fetching the holder, so the check avoids a NullPointerException.
    if (injector != null) {
      injector.clear();
    }
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized(lock) {
        // Rechecked under the lock so two first callers still build a single manager; volatile
        // lets other threads see it fully built.
        if(componentManager == null) {
          componentManager = new ActivityComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  public Hilt_SplashActivity(final int id) {
    // Passes the layout resource id to AppCompatActivity's constructor.
    super(id);
    addOnContextAvailableListener(context -> inject());
  }
}
