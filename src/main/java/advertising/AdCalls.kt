// The ad calls of the detail screens under the names they import.
package advertising

import android.app.Activity
import app.ads.AdsManager

/** Loads the anchored banner of [placeName] for the screen now shown. */
fun AdsManager.loadBanner(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)

/** Loads the full-screen ad of the action [actionName] so it is ready when the action comes. */
fun AdsManager.loadInterstitial(activity: Activity, actionName: String) = preloadActionAd(activity, actionName)

/** Drops the anchored banner of [placeName] as its screen hides. */
fun AdsManager.stopBanner(activity: Activity, placeName: String) = hideAnchoredAd(activity, placeName)
