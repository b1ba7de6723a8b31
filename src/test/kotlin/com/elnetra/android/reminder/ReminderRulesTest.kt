/*
 * Calls the reminder's receivers directly, with no screen, and reads alarms and notifications from
 * the shadow services kept as fields. Robolectric gives each test a fresh application, so the
 * alarm list starts empty and the counts asserted are exactly what the calls made.
 */
package com.elnetra.android.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.alarm.AlarmScheduler
import app.prefs.AppPreferences
import com.elnetra.base.receiver.BootReceiver
import com.elnetra.base.receiver.ReminderReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The reminder's rules that need no screen: after a reboot the alarm is set again; a style without
 * texts (8 and 9 of the random draw) and a turned-off reminder post nothing, and the alarm is set
 * again all the same.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The receiver gets the same intent the scheduled alarm would deliver, taken from
     * AlarmScheduler's pending intent.
     */
    private fun alarmIntent(): Intent = shadowOf(AlarmScheduler.pendingIntent(app)).savedIntent

    @Test
    fun bootCompletedSetsTheReminderAgain() {
        assertTrue(alarms.scheduledAlarms.isEmpty())
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // single() also checks that a boot sets exactly one alarm, and that alarm's operation must
        // target ReminderReceiver.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(ReminderReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component?.className)
        assertTrue(AppPreferences(app).bootHandled)
    }

    @Test
    fun aStyleWithoutTextsPostsNothingButSetsTheNextAlarm() {
        AppPreferences(app).reminderStyle = 8
        ReminderReceiver().onReceive(app, alarmIntent())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
        // Exactly one alarm: the receiver schedules the next one even though it posts nothing.
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun aTurnedOffReminderPostsNothing() {
        AppPreferences(app).apply {
            reminderStyle = 1
            scheduleEnabled = false // the same setting as the reminder's switch
        }
        ReminderReceiver().onReceive(app, alarmIntent())
        // The boot that follows must not set the alarm either while the reminder is off, so
        // neither call leaves an alarm behind.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
