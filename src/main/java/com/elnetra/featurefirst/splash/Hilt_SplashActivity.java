package com.elnetra.featurefirst.splash;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.l_2;
import androidx.lifecycle.ViewModelProvider;

import injection.Injector;
import manager.ComponentManager;
import component.ComponentHolder;
import viewmodel.ViewModelFactories;

/**
 * Base for the splash screen; unlike the other screens it extends AppCompatActivity directly and
 * has no view model or binding type parameters.
 */
public abstract class Hilt_SplashActivity extends AppCompatActivity implements
    ComponentHolder {
  public Injector injector;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  /**
   * Both constructors register the same listener, so it is in place whichever one the subclass
   * uses.
   */
  public Hilt_SplashActivity() {
    n(new l_2(this, 1));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().getComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection only runs when the application itself holds a component; otherwise injector stays
    // null.
    if (getApplication() instanceof ComponentHolder) {
      injector = componentManager().createInjector();
      if (injector.hasExtras()) {
        injector.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (injector != null) {
      // Drops the creation extras at destroy so the injector no longer references them.
      injector.extras = null;
    }
  }

  public final ComponentManager componentManager() {
    // Double-checked locking on a volatile field creates exactly one manager even under concurrent
    // first calls.
    if (componentManager == null) {
      synchronized(lock) {
        if(componentManager == null) {
          componentManager = new ComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  public Hilt_SplashActivity(final int id) {
    super(id);
    n(new l_2(this, 1));
  }
}
