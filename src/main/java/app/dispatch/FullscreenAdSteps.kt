/*
 * Forwards two calls to the fullscreen ad's public loadAd and showAd; a null ad is skipped.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl as FullscreenAd

/** The fullscreen ad's load and show steps, public as loadAd and showAd. */
object FullscreenAdSteps {
    /** Loads the ad; the load listener is the SDK's own type, so the ad's own listener is told. */
    @Suppress("UNUSED_PARAMETER")
    fun j(ad: FullscreenAd?, activity: Activity, context: Context, listener: com.applovin.impl.mediation.d_2.b_2) {
        // With a null ad, no load starts and nothing is reported.
        ad?.loadAd()
    }

    /** Shows the ad at [placement] with [customData] over [activity]. */
    fun c(ad: FullscreenAd?, placement: String, customData: String, activity: Activity) {
        // The placement and custom data pass through unchanged, in the order showAd takes them.
        ad?.showAd(placement, customData, activity)
    }
}

/** The name the copied code calls the fullscreen ad's private statics through. */
val MaxFullscreenAdImpl: FullscreenAdSteps get() = FullscreenAdSteps
