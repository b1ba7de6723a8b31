/*
 * fromJson reads each format object into a map of id triples, and resolve picks a key from the ad
 * type. The three interstitial variants share one entry. A native type looks up its template's key
 * before the plain native key, and nothing else consults the template.
 */
package adid

import adconfig.AdType
import adconfig.NativeTemplateType
import org.json.JSONObject

/**
 * Default ad unit ids by ad format, from remote config "config_format_ad_id_v2": for each format
 * key ("interstitial", "native", "banner", "app_open", "reward", or a native template's own key
 * such as "native_f") its primary, secondary and tertiary ids. These are the ids of lowest
 * priority; a placement's own ids win over them.
 */
class FormatAdIdConfig(private val ids: Map<String, Triple<String?, String?, String?>> = emptyMap()) {

    /**
     * The ids for [adType]; a native template's own entry wins over the plain "native" one. Null
     * when the config has neither.
     */
    fun resolve(adType: AdType, nativeTemplateType: NativeTemplateType): Triple<String?, String?, String?>? {
        // The when is exhaustive over AdType, so adding a type fails to compile until it is given
        // a key here.
        val key = when (adType) {
            AdType.InterstitialTypeZero, AdType.InterstitialTypeOne, AdType.InterstitialTypeTwo -> "interstitial"
            AdType.NativeAdType -> "native"
            AdType.BannerAdType -> "banner"
            AdType.AppOpenType -> "app_open"
            AdType.RewardType -> "reward"
        }
        // For example, NativeAdType with TemplateK tries "native_k" first and then "native"; other
        // types never read template keys.
        if (adType == AdType.NativeAdType) {
            ids["native_" + nativeTemplateType.value]?.let { return it }
        }
        return ids[key]
    }

    companion object {
        /** Reads {"banner": {"ad_id": "...", "ad_id_v2": "...", "ad_id_v3": "..."}, ...}. */
        fun fromJson(json: JSONObject): FormatAdIdConfig {
            val ids = HashMap<String, Triple<String?, String?, String?>>()
            for (key in json.keys()) {
                // Values that are not JSON objects are skipped, so a string or number entry adds
                // no key.
                val entry = json.optJSONObject(key) ?: continue
                // A missing id field becomes an empty string rather than null, even though the
                // triple allows null.
                ids[key] = Triple(entry.optString("ad_id", ""), entry.optString("ad_id_v2", ""), entry.optString("ad_id_v3", ""))
            }
            return FormatAdIdConfig(ids)
        }
    }
}
