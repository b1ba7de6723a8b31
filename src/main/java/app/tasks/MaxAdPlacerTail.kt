/*
 * Calls written as MaxAdPlacer.b(...) resolve through the top-level property to this object, whose
 * b reduces to one clearTrailingAds call.
 */
package app.tasks

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer as AdPlacer

/**
 * The tail of the ad placer's clearTrailingAds, which the SDK compiled into a private static `b`
 * (its ads from [position] on are dropped from the placer). The SDK keeps that step private, so the
 * public clearTrailingAds stands for it; ads already cleared are not cleared twice.
 */
object MaxAdPlacerTail {
    /**
     * positions is never read; the suppression silences that warning.
     */
    @Suppress("UNUSED_PARAMETER")
    fun b(placer: AdPlacer, position: Int, positions: Collection<*>?) {
        placer.clearTrailingAds(position)
    }
}

/** The name the copied code calls the placer's private static `b` through. */
val MaxAdPlacer: MaxAdPlacerTail get() = MaxAdPlacerTail
