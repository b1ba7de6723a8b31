package banners

import android.app.Activity
import app.ads.AdsManager

/** Shows the anchored banner of [placeName] on [activity] ([AdsManager.loadAnchoredAd]). */
fun AdsManager.showAnchoredBanner(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName)

/** Takes the anchored banner of [placeName] off [activity] ([AdsManager.hideAnchoredAd]). */
fun AdsManager.hideAnchoredBanner(activity: Activity, placeName: String) = hideAnchoredAd(activity, placeName)
