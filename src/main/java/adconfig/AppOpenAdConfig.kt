package adconfig

/** An app-open placement; the ad shows [delayBeforeShowMillis] after it is asked for. */
class AppOpenAdConfig(
    val delayBeforeShowMillis: Long,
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
) : AdConfig(
    placeName, level, levelInOrder, adIdPrimary, adIdSecondary, adIdTertiary,
    isEnable, isCanReuseAds, adType, isAutoLoadAfterDismiss, isIgnoreInterval
)
