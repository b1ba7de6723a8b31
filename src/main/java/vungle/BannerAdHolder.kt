/*
 * The holder is the Vungle banner's listener and bridges its events to the mediation callbacks. A
 * load success passes the holder to the load callback and keeps the ad callback it returns. Later
 * impressions and clicks report through that ad callback. Load failures go to the load callback,
 * converted by the adapter.
 */
package vungle

import android.widget.RelativeLayout
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.VungleError

/**
 * One banner load: the container and banner that [VungleBannerLoader] builds, and the callbacks
 * its events go to.
 */
class BannerAdHolder(
    @JvmField val callback: MediationAdLoadCallback<BannerAdHolder, MediationAdCallback>
) : BannerAdListener {
    /**
     * Container and banner are lateinit, so reading either before the loader sets it throws.
     */
    lateinit var container: RelativeLayout
    lateinit var banner: VungleBannerView
    /**
     * It stays null until load success, and the safe calls drop any event that comes earlier.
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

    /**
     * A click is reported both as a click and as the ad being opened.
     */
    override fun onAdClicked(baseAd: BaseAd?) {
        adCallback?.reportAdClicked()
        adCallback?.onAdOpened()
    }

    override fun onAdLeftApplication(baseAd: BaseAd?) {}

    override fun onAdFailedToLoad(baseAd: BaseAd?, adError: VungleError) {
        callback.onFailure(VungleMediationAdapter.getAdError(adError))
    }

    override fun onAdFailedToPlay(baseAd: BaseAd?, adError: VungleError) {}
}
