/*
 * Lazily builds the app's singleton Dagger component through Hilt's ApplicationComponentManager
 * and injects the App into it at the start of onCreate. The manager's supplier fills a Builder
 * with an ApplicationContextModule over this application and default ModuleA and ModuleB
 * instances, then creates SingletonComponentImpl. generatedComponent returns that instance, which
 * onCreate casts to AppInjector.
 */
package com.elnetra.android;

import com.elnetra.base.BaseApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.internal.Preconditions;

import injection.AppInjector;
import injection.Builder;
import injection.SingletonComponentImpl;

import modules.ModuleA;
import modules.ModuleB;

/**
 * Base for App: owns the application component, which is built on first use from injection/, and
 * injects the app before BaseApp's start-up runs.
 */
public abstract class Hilt_App extends BaseApp implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  /**
   * The supplier runs on the first generatedComponent call, and the manager keeps the component it
   * returns for later calls.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> {
    Builder builder = new Builder(0);
    builder.contextModule = new ApplicationContextModule(Hilt_App.this);
    Preconditions.checkBuilderRequirement(builder.contextModule, ApplicationContextModule.class);
    // Modules the builder was not given are created with their defaults.
    if (builder.moduleA == null) {
      builder.moduleA = new ModuleA();
    }
    if (builder.moduleB == null) {
      builder.moduleB = new ModuleB();
    }
    return new SingletonComponentImpl(builder.moduleA, builder.contextModule, builder.moduleB);
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The app is injected before BaseApp.onCreate, so the start-up it runs already sees the graph.
   */
  @Override
  public void onCreate() {
    // The flag keeps a second onCreate call from injecting the same instance again.
    if (!injected) {
      // The cast to App only succeeds when the running application is that subclass.
      injected = true;
      ((AppInjector) generatedComponent()).injectApp((App) this);
    }
    super.onCreate();
  }
}
