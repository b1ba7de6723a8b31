/*
 * Ties the language screen into Hilt. An inject listener is registered in the constructor and
 * fires once a context is attached. componentManager() lazily builds the activity component that
 * generatedComponent() returns and that onCreate reads the saved-state holder from; onDestroy
 * clears that holder.
 */
package com.elnetra.featurefirst.language;

import app.screen.ScreenViewModel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elnetra.base.ui.BaseCommonActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import listener.ActivityInjectListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_LanguageActivity<VM extends ScreenViewModel,
    VB extends ViewBinding> extends BaseCommonActivity<VM, VB> implements
    GeneratedComponentManagerHolder {
  public SavedStateHandleHolder injector;

  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public Hilt_LanguageActivity(final int id) {
    super(id);
    // Supplies this screen, cast to LanguageActivity, and the number 3; registering it here means
    // the listener is present before attachment.
    addOnContextAvailableListener(new ActivityInjectListener((LanguageActivity) Hilt_LanguageActivity.this, 3));
  }

  public final ActivityComponentManager componentManager() {
    // Lazy double-checked creation: the check repeated under the lock keeps concurrent first calls
    // down to one manager, and volatile ensures the reference is seen fully built.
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
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      injector = componentManager().getSavedStateHandleHolder();
      if (injector.isInvalid()) {
        injector.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when onCreate found no generated-component application, so the check keeps clear() from
    // running on a missing holder.
    if (injector != null) {
      injector.clear();
    }
  }
}
