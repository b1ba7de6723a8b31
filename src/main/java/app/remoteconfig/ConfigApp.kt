/*
 * Parses the "config_app" JSON object into flags and a delay, each key falling back to the
 * constructor default when it is absent or cannot be read as its type.
 */
package app.remoteconfig

import org.json.JSONObject

/**
 * The app-wide switches of remote config "config_app": whether a returning user sees the language
 * screen again, whether screens follow the started state, and the restart-on-return rule.
 */
data class ConfigApp(
    val isShowLanguage: Boolean = false,
    val isScreenStartedOnly: Boolean = false,
    val restartOnResume: Boolean = false,
    val restartDelay: Long = 0L,
    val releaseAdsOnStop: Boolean = false,
    val enableCrashHandler: Boolean = false,
) {
    companion object {
        fun fromJson(json: JSONObject): ConfigApp {
            // Fallbacks are read from a default instance, so each stays equal to its constructor
            // value.
            val default = ConfigApp()
            // Example: {"restart_on_resume": true, "restart_delay": "500"} gives restartOnResume
            // true and restartDelay 500, since optLong also parses numeric strings; every other
            // flag stays false.
            return ConfigApp(
                isShowLanguage = json.optBoolean("is_show_language", default.isShowLanguage),
                isScreenStartedOnly = json.optBoolean("is_screen_started_only", default.isScreenStartedOnly),
                restartOnResume = json.optBoolean("restart_on_resume", default.restartOnResume),
                restartDelay = json.optLong("restart_delay", default.restartDelay),
                releaseAdsOnStop = json.optBoolean("release_ads_on_stop", default.releaseAdsOnStop),
                enableCrashHandler = json.optBoolean("enable_crash_handler", default.enableCrashHandler),
            )
        }
    }
}
