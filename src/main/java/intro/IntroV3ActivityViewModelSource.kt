/*
 * Exposes IntroV3Activity's own ViewModel store, default creation extras and default factory under
 * the provider names its fragments use.
 */
package intro

import com.elnetra.featurefirst.introv3.IntroV3Activity

/**
 * ViewModel providers of IntroV3Activity
 */

internal val IntroV3Activity.viewModelStoreProvider get() = viewModelStore

internal val IntroV3Activity.creationExtrasProvider get() = defaultViewModelCreationExtras

internal val IntroV3Activity.factoryProvider get() = defaultViewModelProviderFactory
