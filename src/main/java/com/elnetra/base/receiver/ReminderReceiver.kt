package com.elnetra.base.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import app.alarm.AlarmScheduler
import app.core.StringResources
import app.main.MainActivityRef
import app.prefs.AppPreferences
import app.reminder.ReminderScheduler
import kotlinx.coroutines.launch

/**
 * Broadcast receiver to handle the daily reminder alarm.
 *
 * Unless reminders are disabled, it determines the reminder message based on the user's
 * configured style (or a random style) and shows the notification via [ReminderScheduler].
 * The alarm is scheduled again in every case.
 */
@Keep
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { ctx ->
            val notifier = ReminderScheduler(ctx)

            // Every early return exits only this block, so the alarm below is still rescheduled in
            // every case.
            run reminder@{
                val appContext = notifier.context
                if (AppPreferences(appContext).isReminderDisabled()) return@reminder

                // Retrieve user preference for reminder style.
                val reminderStyle = AppPreferences(appContext).reminderStyle

                // Select the message style: use user choice or pick a random one (1-7).
                val displayStyle =
                    if (reminderStyle == 0) (1..7).random() else reminderStyle

                // Fetch localized strings based on the selected style; other styles show nothing.
                val (title, content) = when (displayStyle) {
                    1 -> appContext.getString(StringResources.s_d_t_1) to appContext.getString(StringResources.s_d_d_1)
                    2 -> appContext.getString(StringResources.s_d_t_2) to appContext.getString(StringResources.s_d_d_2)
                    3 -> appContext.getString(StringResources.s_d_t_3) to appContext.getString(StringResources.s_d_d_3)
                    4 -> appContext.getString(StringResources.s_d_t_4) to appContext.getString(StringResources.s_d_d_4)
                    5 -> appContext.getString(StringResources.s_d_t_5) to appContext.getString(StringResources.s_d_d_5)
                    6 -> appContext.getString(StringResources.s_d_t_6) to appContext.getString(StringResources.s_d_d_6)
                    7 -> appContext.getString(StringResources.s_d_t_7) to appContext.getString(StringResources.s_d_d_7)
                    else -> return@reminder
                }

                // Prepare the intent to open the main activity when the notification is tapped.
                val deepLinkIntent = Intent(Intent.ACTION_VIEW, null, appContext, MainActivityRef.value).apply {
                    putExtras(Bundle().apply {
                        putBoolean("EXTRA_SCHEDULE_DAILY_NOTIFICATION", true)
                    })
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }

                // Request code 114 identifies this PendingIntent. Another getActivity call with
                // the same code and an equal intent would share or replace it, depending on
                // notifier.flags.
                val pendingIntent = PendingIntent.getActivity(
                    appContext, 114, deepLinkIntent, notifier.flags
                )

                // Launch a coroutine to display the notification.
                notifier.scope.launch {
                    // The notification is shown asynchronously. Rescheduling below does not wait
                    // for it.
                    notifier.showNotification(title, content, pendingIntent)
                }
            }

            // Re-schedule the reminder alarm.
            AlarmScheduler.schedule(ctx)
        }
    }
}
