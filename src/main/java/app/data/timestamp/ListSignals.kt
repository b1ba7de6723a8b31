// What the restored files' pager tells the visit clock ([Analytics]) and the rating prompt.
package app.data.timestamp

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.ads.AdsManager
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction
import java.util.concurrent.TimeUnit

/**
 * Name of the preferences file that showRate reads the stored visit time from.
 */
private const val PREFS = "analytics_timestamps"
/**
 * Key of the visit time in milliseconds; a missing key reads as 0.
 */
private const val KEY_LAST_VISIT = "last_visit"

/** Stores now as the visit time ([Analytics.saveTimestamp]): the user saw the list or left it. */
fun logBack(activity: Activity) = Analytics.saveTimestamp(activity)

/**
 * Asks the main screen for the rating prompt (ScreenAction.RateApp) when [days] days or more have
 * passed since the visit time that [logBack] stored, or none was stored.
 */
fun showRate(activity: Activity, days: Int) {
    // With no stored time, last is 0, so the elapsed time below is the whole clock value and
    // passes any usual day count at once.
    val last = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE).getLong(KEY_LAST_VISIT, 0L)
    // Example: days = 3 needs 259,200,000 ms. A visit 2 days ago gives 172,800,000 ms, which is
    // less, so nothing happens. A stored time in the future gives a negative difference and also
    // returns.
    if (System.currentTimeMillis() - last < TimeUnit.DAYS.toMillis(days.toLong())) return
    // Only a ComponentActivity can own the view model; any other activity gets no prompt.
    val owner = activity as? ComponentActivity ?: return
    // The view model is scoped to the activity, so the main screen receives this RateApp event.
    ViewModelProvider(owner)[FeatureMainViewModel::class.java].sendEvent(ScreenAction.RateApp(false))
}

/** Loads the anchored banner of [placeName] for the screen now shown. */
fun AdsManager.showBanner(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)

/** Loads the anchored ad of [placeName] ahead of the screen that shows it. */
fun AdsManager.showBannerAnchored(activity: Activity, placeName: String) = preloadAnchoredAd(activity, placeName, 0)

/** Shows the full-screen ad of the action [actionName]; its result comes on adActions. */
fun AdsManager.showInterstitial(activity: Activity, actionName: String) = showActionAd(activity, actionName)

/** Loads the native ad of [placeName] (an anchored place) for the screen now shown. */
fun AdsManager.showNative(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)
