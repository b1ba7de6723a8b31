package app.ads

import adconfig.AdConfig
import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's ads: it loads and shows the ad of each named placement ("splash_bottom",
 * "action_delete", ...) as remote config describes it, and reports what happens on its flows.
 * A premium user gets no ad: every request then answers at once as if no ad were there.
 */
interface AdsManager {

    /** States of anchored (banner or native) slots: requested with their size, loaded, hidden. */
    val adLoadResults: SharedFlow<AdLoadResult>

    /** What happened to full-screen ads of action placements: requested, loaded, failed, dismissed. */
    val adActions: SharedFlow<ActionResource>

    /**
     * Names of the action placements whose ad has closed, or that had no ad to show: the action
     * of that placement runs now.
     */
    val dismissedActions: Flow<String>

    /** Shown and closed full-screen ads (app open, interstitial, rewarded). */
    val interstitialResults: SharedFlow<InterstitialAdResult>

    /** Names of the full-screen ad placements as their ad comes on screen (the analytics screen name). */
    val screenNameFlow: Flow<String>

    /** True while a full-screen ad covers the app. */
    val adShowingState: StateFlow<Boolean>

    /** True while the user is premium (then no ad loads or shows). */
    val premiumState: StateFlow<Boolean>

    /** Loads the banner or native ad of an anchored placement for the screen now open, slot [position]. */
    fun loadAnchoredAd(activity: Activity, placeName: String, position: Int = 0)

    /** Loads the anchored ad of a screen opened later, so it is there when that screen asks for it. */
    fun preloadAnchoredAd(activity: Activity, placeName: String, position: Int = 0)

    /** Drops the anchored ad of [placeName] (its screen hides or closes); the next load asks for a new one. */
    fun hideAnchoredAd(activity: Activity, placeName: String)

    /** Counts that the anchored ad of [config] was put on screen at [position]. */
    fun recordImpression(config: AdConfig, position: Int)

    /** Loads the full-screen ad of an action placement so it is ready when the action comes. */
    fun preloadActionAd(activity: Activity, placeName: String)

    /**
     * Shows the full-screen ad of an action placement before the action runs. The action runs on
     * [AdDismissed] for [placeName], which comes once the ad closes, or at once when there is no
     * ad to show (premium, disabled, not loaded, failed).
     */
    fun showActionAd(activity: Activity, placeName: String)

    /**
     * Shows the rewarded ad of [placeName]; [onReward] runs when the user earns the reward. Emits
     * [AdDismissed] for [placeName] when it closes or when there is none to show.
     */
    fun showRewardedAd(activity: Activity, placeName: String, onReward: (amount: Int) -> Unit)

    /** Whether the full-screen ad of [placeName] has been shown in this run of the app. */
    fun hasShownAd(placeName: String): Boolean

    /** Whether [placeName] may show an ad: remote config has it enabled and the user is not premium. */
    fun isPlaceEnabled(placeName: String): Boolean

    /** Whether the privacy options form must be offered (from consent). */
    fun isConsentRequired(): Boolean
}
