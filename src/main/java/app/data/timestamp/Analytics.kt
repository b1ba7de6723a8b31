/*
 * Static entry points for screens and Java callers. Events are logged through AnalyticsManager or
 * straight to Firebase, and ad calls are forwarded to AdsManager. There is also a lifecycle-repeat
 * helper, a way to clear keep-screen-on, and a last-visit time in SharedPreferences, which is the
 * only state. The two logEvent overloads differ by parameter types: the AnalyticsManager one logs
 * an event, while the AdsManager one loads an anchored ad.
 */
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
        // No params are passed, so the interface's empty-map default applies.
        analyticsManager.logEvent(eventName)
    }

    /** Shows the interstitial of the action [action] (its result comes on adsManager.adActions). */
    @JvmStatic
    fun showActionInterstitial(adsManager: app.ads.AdsManager, activity: android.app.Activity, action: String) {
        adsManager.showActionAd(activity, action)
    }

    /** Loads the anchored ad of [placeName] as the screen that shows it logs its result. */
    @JvmStatic
    fun logEvent(adsManager: app.ads.AdsManager, activity: android.app.Activity, placeName: String) {
        adsManager.loadAnchoredAd(activity, placeName)
    }

    /** Loads the anchored ad of [placeName] for the screen now shown. */
    @JvmStatic
    fun trackAdImpression(adsManager: app.ads.AdsManager, activity: android.app.Activity, placeName: String) {
        // Makes the same call as the AdsManager logEvent overload above.
        adsManager.loadAnchoredAd(activity, placeName)
    }

    /** Loads the full-screen ad of the action [actionName] so it is ready when the action comes. */
    @JvmStatic
    fun trackAction(adsManager: app.ads.AdsManager, activity: android.app.Activity, actionName: String) {
        adsManager.preloadActionAd(activity, actionName)
    }

    /** Drops the anchored ad of [placeName] as its screen hides. */
    @JvmStatic
    fun trackAdClick(adsManager: app.ads.AdsManager, activity: android.app.Activity, placeName: String) {
        // Despite the name, this hides the anchored ad and logs nothing.
        adsManager.hideAnchoredAd(activity, placeName)
    }

    /** Runs [block] each time [owner] reaches [state], cancelling it when it falls below. */
    suspend fun repeatOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        // Suspends until the owner is destroyed, so code after it in the caller runs only then.
        owner.repeatOnLifecycle(state, block)
    }

    /**
     * Called as the recovery host closes its dialogs (the restore's progress): lets the screen of
     * [activity] turn off again, as it may while no restore is running.
     */
    @JvmStatic
    fun reset(activity: android.app.Activity) {
        // A null window skips the call, and clearing a flag that is not set changes nothing.
        activity.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * hasTimestamp and saveTimestamp must share this file and key to see each other's value.
     */
    private const val PREFS = "analytics_timestamps"
    private const val KEY_LAST_VISIT = "last_visit"

    /** Whether a visit time has been stored ([saveTimestamp]). */
    @JvmStatic
    fun hasTimestamp(context: android.content.Context): Boolean =
        context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).contains(KEY_LAST_VISIT)

    /** Stores now as the visit time. */
    @JvmStatic
    fun saveTimestamp(context: android.content.Context) {
        // apply writes to disk later but updates memory now, so hasTimestamp called right after
        // returns true.
        context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).edit()
            .putLong(KEY_LAST_VISIT, System.currentTimeMillis()).apply()
    }

    /** Logs that the screen numbered [screen] was viewed. */
    @JvmStatic
    fun logScreen(context: android.content.Context, screen: Int) {
        // The screen number goes as an int parameter named screen.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
            .logEvent("screen_view", android.os.Bundle().apply { putInt("screen", screen) })
    }

    /** Logs that the user acted on the screen (a delete done). */
    @JvmStatic
    fun logAction(context: android.content.Context) {
        // A null bundle sends the event with no parameters.
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent("action", null)
    }
}
