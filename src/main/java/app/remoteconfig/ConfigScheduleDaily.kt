/*
 * Turns the "config_schedule_daily" JSON object into a reminder window, or into null when there is
 * no interval key, so the caller can fall back to another schedule.
 */
package app.remoteconfig

import org.json.JSONObject

/**
 * The daily reminder of remote config "config_schedule_daily": on or off, every [interval] days,
 * between [startHour]:[startMinute] and [endHour]:[endMinute].
 */
data class ConfigScheduleDaily(
    val enabled: Boolean = true,
    val interval: Int = 1,
    val startHour: Int = 19,
    val startMinute: Int = 0,
    val endHour: Int = 21,
    val endMinute: Int = 0,
) {
    companion object {
        /** The schedule in [json], or null when it holds none (no interval given). */
        fun fromJson(json: JSONObject): ConfigScheduleDaily? {
            // Only the presence of "interval" decides: {"enabled": false} alone returns null, not
            // a disabled schedule, while {"interval": 2} gives a schedule every 2 days from 19:00
            // to 21:00.
            if (!json.has("interval")) return null
            val default = ConfigScheduleDaily()
            // Hours and minutes are taken as given, with no range check.
            return ConfigScheduleDaily(
                enabled = json.optBoolean("enabled", default.enabled),
                interval = json.optInt("interval", default.interval),
                startHour = json.optInt("start_hour", default.startHour),
                startMinute = json.optInt("start_minute", default.startMinute),
                endHour = json.optInt("end_hour", default.endHour),
                endMinute = json.optInt("end_minute", default.endMinute),
            )
        }
    }
}
