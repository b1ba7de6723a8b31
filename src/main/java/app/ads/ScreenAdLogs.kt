// The names some screens use for the ads manager's placement calls as they come on and off screen.
package app.ads

import android.app.Activity

/** Loads the anchored ad of [placeName] for the screen now open. */
fun AdsManager.logScreen(activity: Activity, placeName: String) = loadAnchoredAd(activity, placeName)

/** Loads the action ad of [placeName] so it is ready when its action comes. */
fun AdsManager.logAction(activity: Activity, placeName: String) = preloadActionAd(activity, placeName)

/** Loads the anchored ad of a screen opened later ([placeName]). */
fun AdsManager.logAnchored(activity: Activity, placeName: String) = preloadAnchoredAd(activity, placeName)

/** Drops the anchored ad of [placeName] as its screen leaves. */
fun AdsManager.logAnchoredBottom(activity: Activity, placeName: String) = hideAnchoredAd(activity, placeName)
