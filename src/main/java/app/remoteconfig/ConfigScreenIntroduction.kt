/*
 * Parses "config_screen_introduction" into the intro's switches and the integer lists that place
 * ads across pages and versions. Scalar values fall back to the constructor defaults. Every list
 * goes through toIntList, so a missing array gives an empty list.
 */
package app.remoteconfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * The intro pages of remote config "config_screen_introduction": whether they show after the
 * language screen, which version of them, and where full-screen ads sit between the pages.
 */
data class ConfigScreenIntroduction(
    val enabled: Boolean = true,
    val version: Int = 1,
    val fullAdPositions: List<Int> = emptyList(),
    val fullAdPages: List<Int> = emptyList(),
    val showWelcomeOnAdClick: Boolean = false,
    /** The pages (1 to 3) whose anchored native ad shows, in the second version. */
    val nativeAdPages: List<Int> = emptyList(),
    /** Slots of the anchored and of the full-screen ads preloaded for the second version. */
    val anchoredV2Positions: List<Int> = emptyList(),
    val itemV2Positions: List<Int> = emptyList(),
    /** The same for the third version. */
    val anchoredV3Positions: List<Int> = emptyList(),
    val itemV3Positions: List<Int> = emptyList(),
    /** The first version leaves out its last-page finish button and banner (ads come on home). */
    val homeAdsEnabled: Boolean = false,
) {
    companion object {
        fun fromJson(json: JSONObject): ConfigScreenIntroduction {
            val default = ConfigScreenIntroduction()
            // The list fields do not read their defaults: a missing key gives emptyList directly,
            // which equals the constructor default.
            return ConfigScreenIntroduction(
                enabled = json.optBoolean("enabled", default.enabled),
                version = json.optInt("version", default.version),
                fullAdPositions = json.optJSONArray("full_ad_positions").toIntList(),
                fullAdPages = json.optJSONArray("full_ad_pages").toIntList(),
                showWelcomeOnAdClick = json.optBoolean("show_welcome_on_ad_click", default.showWelcomeOnAdClick),
                nativeAdPages = json.optJSONArray("native_ad_pages").toIntList(),
                anchoredV2Positions = json.optJSONArray("anchored_v2_positions").toIntList(),
                itemV2Positions = json.optJSONArray("item_v2_positions").toIntList(),
                anchoredV3Positions = json.optJSONArray("anchored_v3_positions").toIntList(),
                itemV3Positions = json.optJSONArray("item_v3_positions").toIntList(),
                homeAdsEnabled = json.optBoolean("home_ads_enabled", default.homeAdsEnabled),
            )
        }

        /**
         * Entries that are not numbers become 0 through optInt, so [1, "x", 3] reads as [1, 0, 3]
         * and a numeric string such as "2" reads as 2. A key whose value is not an array gives
         * null from optJSONArray and so an empty list.
         */
        private fun JSONArray?.toIntList(): List<Int> =
            if (this == null) emptyList() else (0 until length()).map { optInt(it) }
    }
}
