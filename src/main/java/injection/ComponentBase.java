/*
 * Joins Hilt's activity component with per-feature component and injector interfaces and the
 * activity and fragment-builder entry points, as the abstract base of AppComponentImpl.
 */
package injection;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import b7.ConfigComponent;

import c7.WidgetComponent;

import intro.IntroComponent;

import app.language.LanguageComponent;

import app.splash.SplashComponent;

import h7.ProfileInjector;

import app.scan.ScanInjector;

import premium.PremiumComponent;

import widget.WidgetInjector;

import iap.BillingInjector;
import iap.IapInjector;

/**
 * It declares no members, so AppComponentImpl must implement any abstract method these interfaces
 * declare, such as getHiltInternalFactoryFactory and fragmentComponentBuilder.
 */
public abstract class ComponentBase implements ActivityComponent, ConfigComponent, WidgetComponent, IntroComponent, LanguageComponent,
        PremiumComponent, SplashComponent, ProfileInjector, ScanInjector, WidgetInjector, BillingInjector, IapInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {}
