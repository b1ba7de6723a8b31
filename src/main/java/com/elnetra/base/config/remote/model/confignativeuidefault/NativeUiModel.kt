/*
 * Holds one native ad template's default style as read from a remote JSON object. Every field is
 * nullable, so an unset key can be told apart from a real value. fromJson reads each snake_case
 * key through private JSONObject helpers that share one rule: a missing key, JSON null or a value
 * of the wrong kind yields null instead of throwing. Colour fields keep the raw text, and numbers
 * are accepted either as JSON numbers or as numeric strings. No range checks are made, so negative
 * sizes or malformed colours reach whatever applies them.
 */
package com.elnetra.base.config.remote.model.confignativeuidefault

import org.json.JSONObject

/**
 * One template's default native style from remote config "config_native_ui_default": sizes and
 * margins in dp, colours as "#RRGGBB" or "#AARRGGBB" strings.
 */
data class NativeUiModel(
    val marginLeft: Float? = null,
    val marginRight: Float? = null,
    val marginTop: Float? = null,
    val marginBottom: Float? = null,
    val nativeBgColor: String? = null,
    val nativeBgShadowElevation: Float? = null,
    val nativeBgRadius: Float? = null,
    val nativeCornerTopLeft: Float? = null,
    val nativeCornerTopRight: Float? = null,
    val nativeCornerBottomLeft: Float? = null,
    val nativeCornerBottomRight: Float? = null,
    val nativeStrokeWidth: Float? = null,
    val nativeStrokeColor: String? = null,
    val nativeIconSize: Float? = null,
    val nativeIconRadius: Float? = null,
    val nativeCtaBgColor: String? = null,
    val nativeCtaTextColor: String? = null,
    val nativeCtaMinHeight: Float? = null,
    val nativeCtaTextSize: Float? = null,
    val nativeCtaRadius: Float? = null,
    val nativeCtaStrokeWidth: Float? = null,
    val nativeCtaStrokeColor: String? = null,
    val nativeCtaAllCaps: Boolean? = null,
    val nativePrimaryTextSize: Float? = null,
    val nativePrimaryTextColor: String? = null,
    val nativeBodyTextSize: Float? = null,
    val nativeBodyTextColor: String? = null,
    val nativeMediaWidth: Float? = null,
    val nativeMediaHeight: Float? = null,
    val nativeMediaRadius: Float? = null,
    val nativeMediaBgColor: String? = null,
    val nativeMediaCornerTopLeft: Float? = null,
    val nativeMediaCornerTopRight: Float? = null,
    val nativeMediaCornerBottomLeft: Float? = null,
    val nativeMediaCornerBottomRight: Float? = null,
    val nativeMediaMarginLeft: Float? = null,
    val nativeMediaMarginRight: Float? = null,
    val nativeMediaMarginTop: Float? = null,
    val nativeMediaMarginBottom: Float? = null,
    val nativeAdBadgeWidth: Float? = null,
    val nativeAdBadgeHeight: Float? = null,
    val nativeAdBadgeBgColor: String? = null,
    val nativeAdBadgeTextColor: String? = null,
    val nativeAdBadgeTextSize: Float? = null,
    val nativeAdBadgeCornerTopLeft: Float? = null,
    val nativeAdBadgeCornerTopRight: Float? = null,
    val nativeAdBadgeCornerBottomLeft: Float? = null,
    val nativeAdBadgeCornerBottomRight: Float? = null,
    val nativeAdBadgeMarginTop: Float? = null,
    val nativeAdBadgeMarginBottom: Float? = null,
    val nativeAdBadgeMarginRight: Float? = null,
    val nativeAdBadgeMarginLeft: Float? = null
) {
    // The companion holds the JSON reader. Keys that fromJson does not name are ignored, and one
    // bad value nulls only its own field, never the whole model, because none of the helpers
    // throw.
    companion object {
        /** Reads the model from its remote JSON object; absent or null keys stay null. */
        fun fromJson(json: JSONObject): NativeUiModel = NativeUiModel(
            marginLeft = json.optFloatOrNull("margin_left"),
            marginRight = json.optFloatOrNull("margin_right"),
            marginTop = json.optFloatOrNull("margin_top"),
            marginBottom = json.optFloatOrNull("margin_bottom"),
            nativeBgColor = json.optStringOrNull("native_bg_color"),
            nativeBgShadowElevation = json.optFloatOrNull("native_bg_shadow_elevation"),
            nativeBgRadius = json.optFloatOrNull("native_bg_radius"),
            nativeCornerTopLeft = json.optFloatOrNull("native_corner_top_left"),
            nativeCornerTopRight = json.optFloatOrNull("native_corner_top_right"),
            nativeCornerBottomLeft = json.optFloatOrNull("native_corner_bottom_left"),
            nativeCornerBottomRight = json.optFloatOrNull("native_corner_bottom_right"),
            nativeStrokeWidth = json.optFloatOrNull("native_stroke_width"),
            nativeStrokeColor = json.optStringOrNull("native_stroke_color"),
            nativeIconSize = json.optFloatOrNull("native_icon_size"),
            nativeIconRadius = json.optFloatOrNull("native_icon_radius"),
            nativeCtaBgColor = json.optStringOrNull("native_cta_bg_color"),
            nativeCtaTextColor = json.optStringOrNull("native_cta_text_color"),
            nativeCtaMinHeight = json.optFloatOrNull("native_cta_min_height"),
            nativeCtaTextSize = json.optFloatOrNull("native_cta_text_size"),
            nativeCtaRadius = json.optFloatOrNull("native_cta_radius"),
            nativeCtaStrokeWidth = json.optFloatOrNull("native_cta_stroke_width"),
            nativeCtaStrokeColor = json.optStringOrNull("native_cta_stroke_color"),
            nativeCtaAllCaps = json.optBooleanOrNull("native_cta_all_caps"),
            nativePrimaryTextSize = json.optFloatOrNull("native_primary_text_size"),
            nativePrimaryTextColor = json.optStringOrNull("native_primary_text_color"),
            nativeBodyTextSize = json.optFloatOrNull("native_body_text_size"),
            nativeBodyTextColor = json.optStringOrNull("native_body_text_color"),
            nativeMediaWidth = json.optFloatOrNull("native_media_width"),
            nativeMediaHeight = json.optFloatOrNull("native_media_height"),
            nativeMediaRadius = json.optFloatOrNull("native_media_radius"),
            nativeMediaBgColor = json.optStringOrNull("native_media_bg_color"),
            nativeMediaCornerTopLeft = json.optFloatOrNull("native_media_corner_top_left"),
            nativeMediaCornerTopRight = json.optFloatOrNull("native_media_corner_top_right"),
            nativeMediaCornerBottomLeft = json.optFloatOrNull("native_media_corner_bottom_left"),
            nativeMediaCornerBottomRight = json.optFloatOrNull("native_media_corner_bottom_right"),
            nativeMediaMarginLeft = json.optFloatOrNull("native_media_margin_left"),
            nativeMediaMarginRight = json.optFloatOrNull("native_media_margin_right"),
            nativeMediaMarginTop = json.optFloatOrNull("native_media_margin_top"),
            nativeMediaMarginBottom = json.optFloatOrNull("native_media_margin_bottom"),
            nativeAdBadgeWidth = json.optFloatOrNull("native_ad_badge_width"),
            nativeAdBadgeHeight = json.optFloatOrNull("native_ad_badge_height"),
            nativeAdBadgeBgColor = json.optStringOrNull("native_ad_badge_bg_color"),
            nativeAdBadgeTextColor = json.optStringOrNull("native_ad_badge_text_color"),
            nativeAdBadgeTextSize = json.optFloatOrNull("native_ad_badge_text_size"),
            nativeAdBadgeCornerTopLeft = json.optFloatOrNull("native_ad_badge_corner_top_left"),
            nativeAdBadgeCornerTopRight = json.optFloatOrNull("native_ad_badge_corner_top_right"),
            nativeAdBadgeCornerBottomLeft = json.optFloatOrNull("native_ad_badge_corner_bottom_left"),
            nativeAdBadgeCornerBottomRight = json.optFloatOrNull("native_ad_badge_corner_bottom_right"),
            nativeAdBadgeMarginTop = json.optFloatOrNull("native_ad_badge_margin_top"),
            nativeAdBadgeMarginBottom = json.optFloatOrNull("native_ad_badge_margin_bottom"),
            nativeAdBadgeMarginRight = json.optFloatOrNull("native_ad_badge_margin_right"),
            nativeAdBadgeMarginLeft = json.optFloatOrNull("native_ad_badge_margin_left"),
        )

        /**
         * Both checks are needed. has alone would let JSONObject.NULL through as a value, and get
         * alone would throw JSONException on a missing key. So both {"margin_left": null} and {}
         * give null, and every other helper builds on this.
         */
        private fun JSONObject.value(key: String): Any? = if (has(key) && !isNull(key)) get(key) else null

        /**
         * Any present value becomes text, not only strings: 5 becomes "5" and true becomes "true".
         * A colour sent as a number therefore still arrives as an unchecked string, and an empty
         * string stays "" rather than null.
         */
        private fun JSONObject.optStringOrNull(key: String): String? = value(key)?.toString()

        /**
         * Accepts a JSON boolean as is, or exactly the strings "true" and "false".
         * toBooleanStrictOrNull is case-sensitive, so "TRUE" or "1" give null, and a number such
         * as 1 also gives null.
         */
        private fun JSONObject.optBooleanOrNull(key: String): Boolean? = when (val v = value(key)) {
            is Boolean -> v
            is String -> v.toBooleanStrictOrNull()
            else -> null
        }

        private fun JSONObject.optLongOrNull(key: String): Long? = (value(key) as? Number)?.toLong() ?: value(key)?.toString()?.toLongOrNull()

        private fun JSONObject.optIntOrNull(key: String): Int? = (value(key) as? Number)?.toInt() ?: value(key)?.toString()?.toIntOrNull()

        /**
         * A JSON number is narrowed to Float, so 12 becomes 12.0f and a double beyond Float's
         * range becomes Infinity. Otherwise the text is parsed, so "12.5" gives 12.5f while "12dp"
         * gives null.
         */
        private fun JSONObject.optFloatOrNull(key: String): Float? = (value(key) as? Number)?.toFloat() ?: value(key)?.toString()?.toFloatOrNull()
    }
}
