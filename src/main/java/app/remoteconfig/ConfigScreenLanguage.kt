/*
 * Parses "config_screen_language" into the language screen's layout choice, the look of its apply
 * button and its banner timing. Numbers and flags fall back to the constructor defaults. The style
 * goes through ApplyButtonStyle.fromName and the colours through optColor, which returns null
 * instead of failing on bad input.
 */
package app.remoteconfig

import android.graphics.Color
import org.json.JSONObject
import uiconfig.ApplyButtonStyle

/**
 * The language screen of remote config "config_screen_language": which layout it opens with, how
 * its apply control looks, and how its banner comes and goes.
 */
data class ConfigScreenLanguage(
    /** 2 opens the grouped language list (LanguageV2Activity); any other value the plain list. */
    val layoutType: Int = 1,
    val applyButtonStyle: ApplyButtonStyle = ApplyButtonStyle.TextButton,
    /** The apply button's colour and its text and icon colour; null keeps the theme's. */
    val buttonColor: Int? = null,
    val buttonContentColor: Int? = null,
    val buttonElevation: Boolean = true,
    /** The save button shows only once the ads are there, [restoreDelaySeconds] later. */
    val delayBanner: Boolean = false,
    /** The second anchored banner is not shown. */
    val hideBanner: Boolean = false,
    /** Ads hide for [hideDelaySeconds] when a language is picked. */
    val hideDelayEnabled: Boolean = false,
    val hideDelaySeconds: Int = 0,
    val restoreDelaySeconds: Int = 0,
) {
    companion object {
        fun fromJson(json: JSONObject): ConfigScreenLanguage {
            val default = ConfigScreenLanguage()
            // A missing or blank style reaches fromName as null, so the constructor's TextButton
            // default is not the fallback here. Color.parseColor accepts "#RRGGBB", "#AARRGGBB"
            // and some colour names; anything else is caught by runCatching. For example,
            // {"layout_type": 2, "button_color": "#FF0000", "button_content_color": "xyz"} gives
            // the grouped layout, a red button colour and a null content colour, so the theme's
            // colour stays.
            return ConfigScreenLanguage(
                layoutType = json.optInt("layout_type", default.layoutType),
                applyButtonStyle = ApplyButtonStyle.fromName(json.optString("apply_button_style").ifBlank { null }),
                buttonColor = json.optColor("button_color"),
                buttonContentColor = json.optColor("button_content_color"),
                buttonElevation = json.optBoolean("button_elevation", default.buttonElevation),
                delayBanner = json.optBoolean("delay_banner", default.delayBanner),
                hideBanner = json.optBoolean("hide_banner", default.hideBanner),
                hideDelayEnabled = json.optBoolean("hide_delay_enabled", default.hideDelayEnabled),
                hideDelaySeconds = json.optInt("hide_delay_seconds", default.hideDelaySeconds),
                restoreDelaySeconds = json.optInt("restore_delay_seconds", default.restoreDelaySeconds),
            )
        }

        /** A "#RRGGBB" colour, or null when the key is missing or not a colour. */
        private fun JSONObject.optColor(key: String): Int? =
            optString(key).takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it) }.getOrNull() }
    }
}
