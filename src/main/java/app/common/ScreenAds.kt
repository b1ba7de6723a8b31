package app.common

import android.app.Activity
import app.ads.AdsManager

// What a list screen asks of the ads as it opens and closes, under the names its callers use.

/** Loads the anchored ad of [placeName] for the screen now open. */
fun preloadBanner(adsManager: AdsManager, activity: Activity, placeName: String) =
    adsManager.loadAnchoredAd(activity, placeName)

/** Loads the anchored ad of [placeName] for a screen opened from this one. */
fun openScreenAnchoredBestSelfie(adsManager: AdsManager, activity: Activity, placeName: String) =
    adsManager.preloadAnchoredAd(activity, placeName)

/** Loads the full-screen ad of the action [placeName] so it is ready when the action comes. */
fun logEvent(adsManager: AdsManager, activity: Activity, placeName: String) =
    adsManager.preloadActionAd(activity, placeName)

/** Drops the anchored ad of [placeName] as the screen closes. */
fun showBanner(adsManager: AdsManager, activity: Activity, placeName: String) =
    adsManager.hideAnchoredAd(activity, placeName)
