/*
 * The holder listens to one Vungle interstitial and maps its events onto the mediation callbacks.
 * Load success stores the ad callback that the load callback returns. After that, start opens the
 * ad, impressions and clicks are reported, and end closes it. A load failure goes to the load
 * callback after the adapter converts the error.
 */
package vungle

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

/**
 * One interstitial load: the ad that [VungleInterstitialLoader] builds, and the callbacks its
 * events go to.
 */
class InterstitialAdHolder(
    @JvmField val callback: MediationAdLoadCallback<InterstitialAdHolder, MediationAdCallback>
) : InterstitialAdListener {
    /**
     * The loader sets this field, and reading it before then throws.
     */
    lateinit var interstitialAd: InterstitialAd
    /**
     * It stays null until the load succeeds, so start, impression, click or end before that reach
     * no one.
     */
    var adCallback: MediationAdCallback? = null

    override fun onAdLoaded(baseAd: BaseAd?) {
        adCallback = callback.onSuccess(this)
    }

    override fun onAdStart(baseAd: BaseAd?) {
        adCallback?.onAdOpened()
    }

    override fun onAdImpression(baseAd: BaseAd?) {
        adCallback?.reportAdImpression()
    }

    override fun onAdEnd(baseAd: BaseAd?) {
        adCallback?.onAdClosed()
    }

    override fun onAdClicked(baseAd: BaseAd?) {
        adCallback?.reportAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd?) {}

    override fun onAdFailedToLoad(baseAd: BaseAd?, adError: VungleError) {
        callback.onFailure(VungleMediationAdapter.getAdError(adError))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd?, adError: VungleError) {}
}
