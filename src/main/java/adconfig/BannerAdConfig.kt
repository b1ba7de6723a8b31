package adconfig

/**
 * A banner placement: its [bannerType], the inline max height (dp, 0 for none), the collapsible
 * position ("top"/"bottom", null for none) and its show-once flag and delay, and the margins (px)
 * around the banner.
 */
class BannerAdConfig(
    val bannerType: BannerType,
    val bannerInlineMaxHeight: Int,
    val bannerCollapsiblePosition: String?,
    val bannerCollapsibleIsShowOnlyOnce: Boolean,
    val bannerCollapsibleDelayBeforeShowMillis: Long,
    val marginLeft: Int?,
    val marginRight: Int?,
    val marginTop: Int?,
    val marginBottom: Int?,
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
