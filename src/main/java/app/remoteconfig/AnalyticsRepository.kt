/*
 * Implements AnalyticsManager by launching each fetchConfig and logEvent call as a coroutine in a
 * main-dispatcher scope, which hands the work to IO-dispatcher helpers. The Firebase analytics
 * instance and the tracker are built lazily on first access.
 */
package app.remoteconfig

import app.actions.TrackerSupplier
import app.analytics.AnalyticsManager
import app.prefs.AppPreferences

import android.content.Context

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AnalyticsRepository @Inject constructor(
    val context: Context,
    val appPreferences: dagger.Lazy<AppPreferences>
) : AnalyticsManager {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val analytics by lazy(RemoteConfigSupplier(0))
    val tracker by lazy(TrackerSupplier(this, 3))

    override fun fetchConfig(key: String) {
        scope.launch {
            dispatchFetchConfig(key)
        }
    }

    /** Returns at once; the event is logged on the IO dispatcher. */
    override fun logEvent(eventName: String, params: Map<String, Any>) {
        scope.launch {
            dispatchLogAnalyticsEvent(eventName, params)
        }
    }
}
