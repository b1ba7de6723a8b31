// The screens' shorthands for analytics and ads under the names the restored files' pages import.
package app.extensions

import android.app.Activity
import app.ads.AdsManager
import app.analytics.AnalyticsManager

/** Logs [eventName] with no parameters. */
fun AnalyticsManager.logEvent(eventName: String) = logEvent(eventName, emptyMap())

/** Loads the anchored (banner) ad of [placeName] for the screen now shown. */
fun AdsManager.showBannerAd(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)

/** Shows the full-screen ad of the action [actionName]; its result comes on adActions. */
fun AdsManager.showInterstitialAd(activity: Activity, actionName: String) = showActionAd(activity, actionName)
