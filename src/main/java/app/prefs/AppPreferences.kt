/*
 * Each property is a PreferenceDelegate built by stored from a key function and a default. The
 * SharedPreferences file opens lazily on the first read or write, so constructing the class does
 * no disk work. Keys come from KeyNameMapper with a number, or from a NameGetter function applied
 * to the property itself. isPremium and isReminderDisabled are plain readers over those delegated
 * values.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.delegate.PreferenceDelegate

/**
 * The app's own settings and counters, kept in one SharedPreferences file. Values that
 * [KeyNameMapper] names are stored under those keys; the rating flags under their property names.
 */
class AppPreferences(context: Context) {

    /**
     * Holding the application context keeps an activity from being retained. The elvis falls back
     * to the given context when applicationContext is null.
     */
    private val appContext = context.applicationContext ?: context

    /**
     * The file is opened on first access, not in the constructor. MODE_PRIVATE keeps it readable
     * only by this app.
     */
    private val preferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * keyOf turns the delegated property into its stored key. The provider lambda defers reaching
     * preferences until the delegate reads or writes, so the lazy file stays unopened until then.
     */
    private fun <T> stored(keyOf: (kotlin.reflect.KProperty<*>) -> String, default: T) =
        PreferenceDelegate({ preferences }, keyOf, default)

    /** The user paid to remove ads (set from the purchases that billing finds). */
    var isEnable: Boolean by stored(KeyNameMapper(15), false)

    /** The stored count behind [storagePermissionRequestCount], as code that goes through [properties] uses it. */
    @JvmField
    val counter: PreferenceDelegate<Int> = stored(KeyNameMapper(13), 0)

    /** How many times storage access was asked for. */
    var storagePermissionRequestCount: Int by counter

    /** How many times the notification permission was asked for. */
    var notificationRequestCount: Int by stored(KeyNameMapper(14), 0)

    /** Whether the daily reminder notification is on. */
    private var isDailyReminderEnabled: Boolean by stored(KeyNameMapper(4), true)

    /** Which set of texts the daily reminder uses. */
    var reminderStyle: Int by stored(KeyNameMapper(3), 0)

    /** The user rated the app. */
    var isRated: Boolean by stored(KeyNameMapper(7), false)

    /** The rating sheet was shown. */
    var isRatingShown: Boolean by stored(NameGetter::get, false)

    /** The rating sheet was shown on the first launch. */
    var isFirstLaunchShown: Boolean by stored(NameGetterAlt::get, false)

    /** The rating prompt may be shown again (set once the user went to rate). */
    var ratingPromptEnabled: Boolean by stored(NameGetterCopy::get, false)

    /** The reminder was set up again after the device started. */
    var bootHandled: Boolean by stored(NameGetter::get, false)

    /** True until the first start of the app routed on from the splash. */
    var isFirstOpen: Boolean by stored(NameGetter::get, true)

    /** Days between two daily reminders (from remote config "config_schedule_daily"). */
    var scheduleInterval: Int by stored(KeyNameMapper(9), 1)

    /** Whether the daily reminder is on (from remote config). */
    var scheduleEnabled: Boolean by stored(KeyNameMapper(4), true)

    /** Start of the daily reminder window. */
    var scheduleStartHour: Int by stored(KeyNameMapper(6), 19)
    /**
     * With the defaults the window starts at 19:00 (hour 19, minute 0).
     */
    var scheduleStartMinute: Int by stored(KeyNameMapper(8), 0)

    /** End of the daily reminder window. */
    var scheduleEndHour: Int by stored(NameGetter::get, 21)
    /**
     * With the defaults the window ends at 21:00, two hours after its default start.
     */
    var scheduleEndMinute: Int by stored(NameGetter::get, 0)

    /** The daily reminder alarm was set up once. */
    var scheduleInitialized: Boolean by stored(KeyNameMapper(1), false)

    /** Whether the user has premium (paid to remove ads): the same flag as [isEnable]. */
    fun isPremium(): Boolean = isEnable

    /**
     * This is the inverse of the private flag, which defaults to true, so a fresh install reports
     * false.
     */
    fun isReminderDisabled(): Boolean = !isDailyReminderEnabled

    /**
     * properties has exactly two entries, isEnable at index 0 and storagePermissionRequestCount at
     * index 1. Code indexing it must stay below size 2.
     */
    companion object {
        /**
         * Renaming this changes the file name, and values saved under the old name would no longer
         * be read.
         */
        const val PREFS_NAME = "app_preferences"

        /** The first properties in the order they are declared (1: [storagePermissionRequestCount], [counter]). */
        @JvmField
        val properties: Array<kotlin.reflect.KProperty<*>> =
            arrayOf(AppPreferences::isEnable, AppPreferences::storagePermissionRequestCount)
    }
}
