@file:Suppress("EXTENSION_SHADOWED_BY_MEMBER")

package tracking

import android.app.Activity
import app.ads.AdsManager

// The ads calls of a screen, under the names its callers import from here; each is AdsManager's own.

/** Loads the anchored ad of [placeName] for the screen now open. */
fun AdsManager.loadAnchoredAd(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)

/** Loads the anchored ad of [placeName] for a screen opened from this one. */
fun AdsManager.preloadAnchoredAd(activity: Activity, placeName: String) = preloadAnchoredAd(activity, placeName, 0)

/** Loads the full-screen ad of the action [placeName] so it is ready when the action comes. */
fun AdsManager.preloadActionAd(activity: Activity, placeName: String) = preloadActionAd(activity, placeName)

/** Drops the anchored ad of [placeName] as its screen closes. */
fun AdsManager.hideAnchoredAd(activity: Activity, placeName: String) = hideAnchoredAd(activity, placeName)
