package com.elnetra.featuremain.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import injection.Injector;
import manager.ComponentManager;
import component.ComponentHolder;
import listener.ActivityInjectListener;
import viewmodel.ViewModelFactories;

/**
 * Base for the main screen; onCreate and onDestroy are final, so subclasses cannot override them.
 */
public abstract class Hilt_MainActivity extends BaseMainActivity implements
    ComponentHolder {
  public Injector injector;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    // Registered in the constructor so the listener exists before any lifecycle callback; 6
    // selects the main activity case.
    n(new ActivityInjectListener(this, 6));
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

  @Override
  public final Object generatedComponent() {
    return componentManager().getComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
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
  public final void onDestroy() {
    super.onDestroy();
    if (injector != null) {
      // Drops the creation extras at destroy so the injector no longer references them.
      injector.extras = null;
    }
  }
}
