package app.data.timestamp

import app.screens.FilterHost

/** Loads the anchored (native or banner) ad of [placeName] for the screen now open. */
fun FilterHost.requestNativeAd(placeName: String) = adsManager.loadAnchoredAd(requireActivity(), placeName)

/** Loads the full-screen ad of the action [placeName] so it is ready when the action comes. */
fun FilterHost.requestActionAd(placeName: String) = adsManager.preloadActionAd(requireActivity(), placeName)

/** Drops the anchored ad of [placeName] as its screen hides. */
fun FilterHost.releaseNativeAd(placeName: String) = adsManager.hideAnchoredAd(requireActivity(), placeName)
