/*
 * Builds the next reminder time from the stored start hour and minute and registers a single
 * wake-up alarm for it. pendingIntent is shared so that setting and cancelling name the same
 * broadcast. Nothing repeats here: each alarm covers one firing.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.prefs.AppPreferences
import java.util.Calendar

/**
 * Schedules the daily reminder: one alarm to the reminder receiver at the start of the reminder
 * window that AppPreferences holds (copied there from remote config at start), [AppPreferences.scheduleInterval]
 * days apart. The receiver shows the notification and schedules the next one.
 */
object AlarmScheduler {

    /** The receiver lives in the base module's receivers; the manifest declares it. */
    private const val REMINDER_RECEIVER = "com.elnetra.base.receiver.ReminderReceiver"
    /**
     * With the same receiver intent, this code makes every call return the matching PendingIntent,
     * which FLAG_UPDATE_CURRENT refreshes.
     */
    private const val REQUEST_CODE = 113

    /** The broadcast the alarm sends; the same one cancels it. */
    fun pendingIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            Intent().setClassName(context, REMINDER_RECEIVER),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    /** Sets the next reminder alarm, unless the reminder is off. */
    fun schedule(context: Context) {
        val prefs = AppPreferences(context)
        if (!prefs.scheduleEnabled) return
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, prefs.scheduleStartHour)
            set(Calendar.MINUTE, prefs.scheduleStartMinute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A start time at or before now moves ahead by the interval, which is floored at 1.
            // For example, with a start of 08:00, a time now of 09:30 and an interval of 2, the
            // alarm fires in two days at 08:00; a start later today fires today.
            if (timeInMillis <= System.currentTimeMillis()) {
                add(Calendar.DAY_OF_YEAR, prefs.scheduleInterval.coerceAtLeast(1))
            }
        }
        val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.timeInMillis, pendingIntent(context))
    }
}
