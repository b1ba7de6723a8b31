/*
 * Hooks the main screen into Hilt on top of BaseMainActivity. The no-argument constructor
 * registers an inject listener, and componentManager() builds the activity component lazily.
 * onCreate and onDestroy fetch and clear the saved-state holder, and both are final here, so
 * subclasses cannot override them.
 */
package com.elnetra.featuremain.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import listener.ActivityInjectListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MainActivity extends BaseMainActivity implements
    GeneratedComponentManagerHolder {
  public SavedStateHandleHolder injector;

  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    // Registers the listener with this activity and the number 6 before any context is attached.
    addOnContextAvailableListener(new ActivityInjectListener(this, 6));
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked with a volatile field, so concurrent first calls build only one manager.
    if (componentManager == null) {
      synchronized(lock) {
        if(componentManager == null) {
          componentManager = new ActivityComponentManager((Activity) this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a generated-component application the holder is never fetched, and onDestroy's null
    // check covers that case.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      injector = componentManager().getSavedStateHandleHolder();
      if (injector.isInvalid()) {
        injector.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (injector != null) {
      injector.clear();
    }
  }
}
