/*
 * Creates and loads a native ad after SDK initialization. A failure is logged at debug level and
 * sent to the holder's callback. On success the ad is built, its options position and listener are
 * set, a media view is created on the holder, any watermark is applied, and then the ad is loaded.
 */
package vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.internal.ui.view.MediaView
import com.vungle.ads.t_2
import initialization.VungleInitCallback

class VungleNativeLoader(
    @JvmField val adHolder: NativeAdHolder,
    @JvmField val context: Context,
    @JvmField val placementId: String,
    @JvmField val adOptionsPosition: Int,
    @JvmField val watermark: String?
) : VungleInitCallback {
    override fun onInitializeFailure(error: AdError) {
        Log.d(VungleMediationAdapter.TAG, error.toString())
        adHolder.callback.onFailure(error)
    }

    override fun onInitializeSuccess() {
        adHolder.nativeAd = t_2(context, placementId).apply {
            setAdOptionsPosition(adOptionsPosition)
            adListener = adHolder
            adHolder.mediaView = MediaView(context)
            if (!TextUtils.isEmpty(watermark)) {
                adConfig.setWatermark(watermark)
            }
        }
        // The bid response is read from the holder rather than passed to this loader.
        adHolder.nativeAd.load(adHolder.bidResponse)
    }
}
