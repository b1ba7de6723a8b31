package adconfig

/**
 * An interstitial placement. [variant] follows the interstitial type: 0 for InterstitialTypeZero,
 * 1 for One, 2 for Two.
 */
class InterstitialAdConfig(
    placeName: String,
    level: String,
    levelInOrder: String,
    adIdPrimary: AdIdPrimary,
    adIdSecondary: AdIdSecondary,
    adIdTertiary: AdIdTertiary,
    isEnable: Boolean,
    isCanReuseAds: Boolean,
    adType: AdType,
    isAutoLoadAfterDismiss: Boolean,
    isIgnoreInterval: Boolean,
    val variant: Int,
) : AdConfig(
    placeName, level, levelInOrder, adIdPrimary, adIdSecondary, adIdTertiary,
    isEnable, isCanReuseAds, adType, isAutoLoadAfterDismiss, isIgnoreInterval
)
