package app.albumdetail

import android.app.Activity
import app.ads.AdsManager

/** Reports the action at [placeName]: the ads manager shows that place's action ad. */
fun AdsManager.report(activity: Activity, placeName: String) = showActionAd(activity, placeName)
