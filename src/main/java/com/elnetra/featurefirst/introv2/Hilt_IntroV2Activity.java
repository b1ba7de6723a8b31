package com.elnetra.featurefirst.introv2;

import app.screen.ScreenViewModel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elnetra.base.ui.BaseCommonActivity;

import injection.Injector;
import manager.ComponentManager;
import component.ComponentHolder;
import listener.ActivityInjectListener;
import viewmodel.ViewModelFactories;
import binding.ViewBinding;

/**
 * Base for IntroV2Activity that owns a lazily built component manager and an injector tied to this
 * activity's lifetime.
 */
public abstract class Hilt_IntroV2Activity<VM extends ScreenViewModel,
    VB extends ViewBinding> extends BaseCommonActivity<VM, VB> implements
    ComponentHolder {
  public Injector injector;

  public volatile ComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_IntroV2Activity(final int id) {
    super(id);
    // Registered in the constructor so the listener is in place before any lifecycle callback; 1
    // selects the IntroV2Activity case.
    n(new ActivityInjectListener((IntroV2Activity) Hilt_IntroV2Activity.this, 1));
  }

  public final ComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock once the manager
    // exists.
    if (componentManager == null) {
      synchronized(lock) {
        // Re-checked under the lock so two racing threads still create only one manager.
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
}
