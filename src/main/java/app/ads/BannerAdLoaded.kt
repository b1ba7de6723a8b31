package app.ads

import com.google.android.gms.ads.AdView
import adplace.BannerAdConfig

/**
 * Banner ad load successful
 * @property [bannerAd] banner ad view
 * @property [bannerAdPlace] banner ad place
 */
class BannerAdLoaded(
    val bannerAd: AdView,
    val bannerAdPlace: BannerAdConfig,
    val position: Int
) : AdLoadResult()
