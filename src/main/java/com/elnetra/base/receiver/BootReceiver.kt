/*
 * When it receives a broadcast with a non-null context and reminders are not disabled, it cancels
 * any alarm matching AlarmScheduler's pending intent, sets bootHandled in AppPreferences, then
 * schedules the reminder alarm again.
 */
package com.elnetra.base.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alarm.AlarmScheduler
import app.prefs.AppPreferences

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val preferences = AppPreferences(it)
            if (!preferences.isReminderDisabled()) {
                val mAlarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                mAlarmManager.cancel(AlarmScheduler.pendingIntent(it))
                preferences.bootHandled = true
                AlarmScheduler.schedule(it)
            }
        }
    }
}
