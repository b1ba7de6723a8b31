/*
 * Starts the whole app to check that the splash leaves an alarm with AlarmManager, then fires the
 * reminder by hand. The intent saved in AlarmScheduler's pending intent is handed straight to a
 * new ReminderReceiver. The posted notification's title, text and content intent are then read
 * back from the shadow NotificationManager.
 */
package com.elnetra.android.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.alarm.AlarmScheduler
import app.prefs.AppPreferences
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.base.receiver.ReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The daily reminder from the start: the splash sets the alarm; the alarm's broadcast posts the
 * reminder, whose tap opens the app on the reminder's extra (after a reboot: ReminderRulesTest).
 */
@RunWith(RobolectricTestRunner::class)
class ReminderJobTest {

    @Test
    fun reminderIsSetAndPosted() {
        val host = AppHost().start().run(10_000)
        val app = host.app
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertTrue("the splash sets the daily alarm", alarms.scheduledAlarms.isNotEmpty())

        // Style 1 is set before the broadcast so that the expected texts are s_d_t_1 and s_d_d_1.
        // The single() below fails if the receiver posted no notification or more than one.
        AppPreferences(app).reminderStyle = 1
        ReminderReceiver().onReceive(app, shadowOf(AlarmScheduler.pendingIntent(app)).savedIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.s_d_t_1), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.s_d_d_1), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The tap's intent is read from the shadow of the content pending intent, and its target
        // is compared with MainActivity's class name as a string.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.elnetra.featuremain.ui.MainActivity", tap.component?.className)
        assertTrue(tap.getBooleanExtra("EXTRA_SCHEDULE_DAILY_NOTIFICATION", false))
    }
}
