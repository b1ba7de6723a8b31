/*
 * Adapts Vungle app open ads to the mediation base class by supplying two hooks. One copies the
 * configuration's watermark onto the ad, and the other hands the configuration's bid response back
 * as the bid token.
 */
package vungle

import appopen.VungleMediationAd
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import initialization.VungleAdapterHelper

/**
 * [VungleAppOpenAd] is used to load app open ads from Vungle and pass the ads ad to the Google Mobile Ads SDK.
 */
class VungleAppOpenAd(
    adConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    helper: VungleAdapterHelper
) : VungleMediationAd<MediationAppOpenAd, com.vungle.ads.b_2>(
    adConfiguration,
    mediationAdLoadCallback,
    helper
) {
    override fun applyWatermark(
        ad: com.vungle.ads.b_2,
        adConfiguration: MediationAppOpenAdConfiguration
    ) {
        val watermark: String = adConfiguration.watermark
        // setWatermark is called only with a non-empty watermark.
        if (watermark.isNotEmpty()) {
            ad.setWatermark(watermark)
        }
    }

    override fun getBidToken(adConfiguration: MediationAppOpenAdConfiguration): String {
        // The bid response string is returned unchanged as the token.
        return adConfiguration.bidResponse
    }
}
