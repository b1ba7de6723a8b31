// The names the detail screens use for the ads manager's placement calls.
package adsutil

import android.app.Activity
import app.ads.AdsManager

/** Loads the native (anchored) ad of [placeName] for the screen now open. */
fun AdsManager.loadNativeAd(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName)

/** Loads the native (anchored) ad of a screen opened later. */
fun AdsManager.preloadNativeAd(activity: Activity, placeName: String) = preloadAnchoredAd(activity, placeName)

/** Loads the interstitial (action) ad of [placeName] so it is ready when its action comes. */
fun AdsManager.preloadInterstitialAd(activity: Activity, placeName: String) = preloadActionAd(activity, placeName)

/** Drops the native ad of [placeName] as its screen leaves. */
fun AdsManager.showNativeAd(activity: Activity, placeName: String) = hideAnchoredAd(activity, placeName)
