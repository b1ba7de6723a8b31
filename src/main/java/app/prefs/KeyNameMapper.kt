/*
 * Maps a fixed index to a preference key string, whatever property it is invoked with.
 */
package app.prefs

import kotlin.reflect.KProperty

/**
 * Implements the property-to-string function type, so an instance can be passed wherever such a
 * function is expected; the index is fixed at construction.
 */
internal class KeyNameMapper(private val index: Int) : (KProperty<*>) -> String{
    /**
     * The property argument is never read; indices 0 through 14 each select their own key, and any
     * other index, negative ones included, falls to the last key.
     */
    override fun invoke(it: KProperty<*>): String = when(index){
        0 -> "KEY_USER_OPEN_APP_COUNT"
        1 -> "KEY_IS_SCHEDULE_NOTIFICATION"
        2 -> "KEY_IS_SCHEDULE_NOTIFICATION_FIRST"
        3 -> "KEY_SCHEDULE_DAILY_CONTENT_SCENARIO_VERSION"
        4 -> "KEY_SCHEDULE_DAILY_IS_ENABLE"
        5 -> "KEY_SCHEDULE_DAILY_NOTICE_FIRST_AFTER_NUMBER_OF_DAY"
        6 -> "KEY_SCHEDULE_DAILY_NOTICE_HOUR_OF_DAY"
        7 -> "KEY_RATED_APP"
        8 -> "KEY_SCHEDULE_DAILY_NOTICE_MINUTE"
        9 -> "KEY_SCHEDULE_DAILY_NOTICE_DAY_INTERVAL"
        10 -> "KEY_IS_SCAN_FILE_FIRST_TIME"
        11 -> "KEY_RESTORED_FILE_COUNT"
        12 -> "KEY_IS_USER_RATING_ONE_STAR"
        13 -> "KEY_NUMBER_OF_REQUEST_STORAGE_PERMISSION"
        14 -> "KEY_COUNT_REQUEST_NOTIFICATION_PERMISSION"
        else -> "KEY_USER_PAID_TO_REMOVE_ADS"
    }
}
