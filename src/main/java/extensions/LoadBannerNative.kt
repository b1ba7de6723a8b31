package extensions

import android.app.Activity
import app.ads.AdsManager

/** Loads the anchored banner or native ad of [place] for the screen now shown. */
fun Activity.loadBannerNative(adsManager: AdsManager, place: String) =
    adsManager.loadAnchoredAd(this, place)
