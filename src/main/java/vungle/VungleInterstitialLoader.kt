/*
 * Creates and loads an interstitial once SDK initialization finishes. A failure is logged at
 * warning level and passed to the holder's callback. On success the ad is built with the given
 * configuration, the holder is registered as its listener, a user id is set if one is present, and
 * the ad is loaded with the bid response.
 */
package vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.b_2
import com.vungle.ads.x_2
import initialization.VungleInitCallback

class VungleInterstitialLoader(
    @JvmField val adHolder: InterstitialAdHolder,
    @JvmField val context: Context,
    @JvmField val placementId: String,
    @JvmField val adConfig: b_2,
    @JvmField val userId: String?,
    @JvmField val bidResponse: String?
) : VungleInitCallback {
    override fun onInitializeFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adHolder.callback.onFailure(error)
    }

    override fun onInitializeSuccess() {
        adHolder.interstitialAd = x_2(
            context,
            placementId,
            adConfig
        ).apply {
            adListener = adHolder
            // A null or empty user id leaves setUserId uncalled.
            if (!TextUtils.isEmpty(userId)) {
                setUserId(userId)
            }
        }
        adHolder.interstitialAd.load(bidResponse)
    }
}
