/*
 * Starts a load of the given ad view, reached through the MaxAdViewImpl name.
 */
package app.ads.nativeui

import com.applovin.impl.mediation.ads.MaxAdViewImpl as AdViewImpl

/** The banner ad view's load step, which the SDK compiled as a private static (m); public as loadAd. */
object MaxAdViewSteps {
    @Suppress("UNUSED_PARAMETER")
    fun m(adView: AdViewImpl, listener: com.applovin.impl.mediation.ads.a_2.a_3, loadListener: com.applovin.impl.mediation.d_2.b_2) {
        // The view's own loadAd runs; the two listener arguments are not passed on.
        adView.loadAd()
    }
}

/** The name the copied code calls the banner ad view's private statics through. */
val MaxAdViewImpl: MaxAdViewSteps get() = MaxAdViewSteps
