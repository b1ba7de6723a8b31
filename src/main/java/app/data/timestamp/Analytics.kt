package app.data.timestamp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope

/** Static helpers for screens and Java callers that log through an [AnalyticsManager]. */
object Analytics {

    @JvmStatic
    fun logEvent(analyticsManager: AnalyticsManager, eventName: String) {
        analyticsManager.logEvent(eventName)
    }

    /** Shows the interstitial of the action [action] (its result comes on adsManager.adActions). */
    @JvmStatic
    fun showActionInterstitial(adsManager: app.ads.AdsManager, activity: android.app.Activity, action: String) {
        adsManager.showActionAd(activity, action)
    }

    /** Runs [block] each time [owner] reaches [state], cancelling it when it falls below. */
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        owner.repeatOnLifecycle(state, block)
    }
}
