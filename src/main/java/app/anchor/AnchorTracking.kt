// The restore-complete screen's anchored-ad and action shorthands under the names it imports.
package app.anchor

import android.app.Activity
import app.ads.AdsManager

/** Loads the anchored ad of [placeName] for the screen now shown. */
fun AdsManager.trackAnchored(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName, 0)

/** Loads the anchored ad of [placeName] ahead of the screen, once it is ready to show. */
fun AdsManager.trackAnchoredOnce(activity: Activity, placeName: String) = preloadAnchoredAd(activity, placeName, 0)

/** Loads the full-screen ad of the action [actionName] so it is ready when the action comes. */
fun AdsManager.trackEvent(activity: Activity, actionName: String) = preloadActionAd(activity, actionName)
