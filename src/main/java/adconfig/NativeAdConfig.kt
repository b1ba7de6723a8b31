package adconfig

/**
 * A native placement: its layout template, the media aspect ratio it asks for, and its style
 * (colours ARGB, sizes and margins in pixels; null keeps the layout's own value).
 */
class NativeAdConfig(
    val nativeTemplateType: NativeTemplateType,
    val nativeMediaAspectRatio: NativeMediaAspectRatio,
    val bgColor: Int?,
    val bgShadowElevation: Int?,
    val bgRadius: Int?,
    val cornerTopLeft: Int?,
    val cornerTopRight: Int?,
    val cornerBottomLeft: Int?,
    val cornerBottomRight: Int?,
    val strokeWidth: Int?,
    val strokeColor: Int?,
    val iconSize: Int?,
    val iconRadius: Int?,
    val ctaBgColor: Int?,
    val ctaTextColor: Int?,
    val ctaMinHeight: Int?,
    val ctaTextSize: Int?,
    val ctaRadius: Int?,
    val ctaStrokeWidth: Int?,
    val ctaStrokeColor: Int?,
    val ctaAllCaps: Boolean?,
    val primaryTextSize: Int?,
    val primaryTextColor: Int?,
    val bodyTextSize: Int?,
    val bodyTextColor: Int?,
    val mediaWidth: Int?,
    val mediaHeight: Int?,
    val mediaBgColor: Int?,
    val mediaRadius: Int?,
    val mediaCornerTopLeft: Int?,
    val mediaCornerTopRight: Int?,
    val mediaCornerBottomLeft: Int?,
    val mediaCornerBottomRight: Int?,
    val mediaMarginLeft: Int?,
    val mediaMarginRight: Int?,
    val mediaMarginTop: Int?,
    val mediaMarginBottom: Int?,
    val adBadgeWidth: Int?,
    val adBadgeHeight: Int?,
    val adBadgeBgColor: Int?,
    val adBadgeTextColor: Int?,
    val adBadgeTextSize: Int?,
    val adBadgeCornerTopLeft: Int?,
    val adBadgeCornerTopRight: Int?,
    val adBadgeCornerBottomLeft: Int?,
    val adBadgeCornerBottomRight: Int?,
    val adBadgeMarginTop: Int?,
    val adBadgeMarginBottom: Int?,
    val adBadgeMarginRight: Int?,
    val adBadgeMarginLeft: Int?,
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
) {
    /**
     * The gap (px) between the icon and the text block of the small templates, which have no
     * media: they take it from the media margin.
     */
    val contentMargin: Int?
        get() = mediaMarginLeft
}
