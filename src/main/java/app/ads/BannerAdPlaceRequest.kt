package app.ads

import adplace.BannerAdConfig

/**
 * Banner ad place request
 * @property [bannerAdPlace] banner ad place
 */
internal class BannerAdPlaceRequest(
    val bannerAdPlace: BannerAdConfig,
    val position: Int
) : AdLoadResult.AdPlaceRequest()
