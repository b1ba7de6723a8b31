/*
 * Parses "config_screen_splash" into three millisecond timers, each key falling back to its
 * constructor default.
 */
package app.remoteconfig

import org.json.JSONObject

/**
 * The splash timers of remote config "config_screen_splash": how long the splash waits for the
 * first ad load, and the least and most time it stays on screen.
 */
data class ConfigScreenSplash(
    val adTimeoutMillis: Long = 5_000L,
    val minDurationMillis: Long = 1_500L,
    val maxDurationMillis: Long = 12_000L,
) {
    companion object {
        fun fromJson(json: JSONObject): ConfigScreenSplash {
            val default = ConfigScreenSplash()
            // Each key is read on its own, so {"ad_timeout_millis": 3000} changes only that timer
            // and leaves 1500 and 12000.
            return ConfigScreenSplash(
                adTimeoutMillis = json.optLong("ad_timeout_millis", default.adTimeoutMillis),
                minDurationMillis = json.optLong("min_duration_millis", default.minDurationMillis),
                maxDurationMillis = json.optLong("max_duration_millis", default.maxDurationMillis),
            )
        }
    }
}
