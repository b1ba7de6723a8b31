/*
 * The holder listens to one Vungle native ad and keeps the ad, its media view and the bid response
 * for the loader. Load success stores the ad callback that the load callback returns. Impressions
 * and clicks report through that callback, and load failures reach the load callback after the
 * adapter converts them.
 */
package vungle

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.NativeAdListener
import com.vungle.ads.VungleError
import com.vungle.ads.internal.ui.view.MediaView

/**
 * One native load: the ad and media view that [VungleNativeLoader] builds, the bid response it
 * loads with, and the callbacks its events go to.
 */
class NativeAdHolder(
    @JvmField val callback: MediationAdLoadCallback<NativeAdHolder, MediationAdCallback>,
    @JvmField val bidResponse: String?
) : NativeAdListener {
    lateinit var nativeAd: NativeAd
    lateinit var mediaView: MediaView
    /**
     * It is null until onAdLoaded, so impressions or clicks before then are dropped.
     */
    var adCallback: MediationAdCallback? = null

    override fun onAdLoaded(baseAd: BaseAd?) {
        adCallback = callback.onSuccess(this)
    }

    override fun onAdStart(baseAd: BaseAd?) {}

    override fun onAdImpression(baseAd: BaseAd?) {
        adCallback?.reportAdImpression()
    }

    override fun onAdEnd(baseAd: BaseAd?) {}

    override fun onAdClicked(baseAd: BaseAd?) {
        adCallback?.reportAdClicked()
        // Unlike the interstitial, a click here also counts as the ad being opened.
        adCallback?.onAdOpened()
    }

    override fun onAdLeftApplication(baseAd: BaseAd?) {}

    override fun onAdFailedToLoad(baseAd: BaseAd?, adError: VungleError) {
        callback.onFailure(VungleMediationAdapter.getAdError(adError))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd?, adError: VungleError) {}
}
