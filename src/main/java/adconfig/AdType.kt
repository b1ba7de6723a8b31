/*
 * Maps remote ad_type strings to ad kinds. fromValue trims and ignores case, so " Native " gives
 * NativeAdType, while an unmatched string such as "video" gives InterstitialTypeZero.
 */
package adconfig

/**
 * The kind of ad a placement shows, read from the placement's remote "ad_type" value. It decides
 * which [AdConfig] the placement is built as. An unknown or missing value is a plain interstitial.
 */
enum class AdType(val value: String) {
    InterstitialTypeZero("interstitial"),
    InterstitialTypeOne("interstitial_1"),
    InterstitialTypeTwo("interstitial_2"),
    NativeAdType("native"),
    BannerAdType("banner"),
    AppOpenType("app_open"),
    RewardType("reward");

    companion object {
        /**
         * Scans entries in declaration order, and the first match wins.
         */
        fun fromValue(value: String): AdType =
            entries.firstOrNull { it.value.equals(value.trim(), ignoreCase = true) } ?: InterstitialTypeZero
    }
}
