// The screens' injected dependencies under the names their index-picked providers
// (DialogDependencyProvider, LazyDependencyProvider) read them by.
package app.screens

import app.analytics.AnalyticsManager
import app.ads.AdsManager
import app.network.NetworkConnectionManager
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import dagger.Lazy

/** The analytics manager of the screen ([FilterHost.screenTrackerLazy]). */
internal val FilterHost.analyticsManagerLazy: Lazy<AnalyticsManager> get() = screenTrackerLazy

/**
 * Returns the dagger Lazy itself, so nothing is built until get(); AppPreferences is held in the
 * field named injectedHomeModel.
 */
internal val BaseScreenFragment.appPreferencesLazy: Lazy<AppPreferences> get() = injectedHomeModel

/**
 * The AdsManager is held in the field named injectedSettings.
 */
internal val BaseScreenFragment.adsManagerLazy: Lazy<AdsManager> get() = injectedSettings

/**
 * RemoteConfigRepository comes from the field injectedAnalytics.
 */
internal val BaseScreenFragment.remoteConfigRepositoryLazy: Lazy<RemoteConfigRepository> get() = injectedAnalytics

/**
 * NetworkConnectionManager comes from the field injectedViewModel.
 */
internal val BaseScreenFragment.networkConnectionManagerLazy: Lazy<NetworkConnectionManager> get() = injectedViewModel
