/*
 * Checks the first open in two phases. It steps the host until the splash starts another activity.
 * It then waits on the real clock for the launcher shortcuts to appear, before reading them and
 * the notification channel. Both loops are bounded, so a missing start or shortcut fails an
 * assertion instead of hanging.
 */
package com.elnetra.android.splash

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.os.Looper
import com.elnetra.android.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job: opening the app shows the splash, which sets up the reminder channel and the launcher
 * shortcuts and, on a first open, goes on to the language screen.
 */
@RunWith(RobolectricTestRunner::class)
class SplashJobTest {

    @Test
    fun firstOpenShowsTheSplashAndGoesOnToTheLanguageScreen() {
        val host = AppHost().start()
        assertEquals("SplashActivity", host.current!!.javaClass.simpleName)
        var next: android.content.Intent? = null
        // At most 200 steps. Stepping stops once next is set, so the intent asserted is the first
        // activity the splash started.
        repeat(200) {
            if (next == null) {
                host.step()
                next = shadowOf(host.app).nextStartedActivity
            }
        }
        // No locale was set, so this is a first open.
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next?.component?.className)

        // The channel, reminder and shortcuts are set up on the IO dispatcher, on the real clock.
        val shortcutManager = host.app.getSystemService(ShortcutManager::class.java)!!
        // Up to 100 rounds of 20 ms, about two seconds, idling the looper after each sleep so
        // posted results land.
        repeat(100) {
            if (shortcutManager.dynamicShortcuts.isEmpty()) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val shortcuts = shortcutManager.dynamicShortcuts.map { it.id }.toSet()
        // Compared as an exact set, so an extra or a missing shortcut fails.
        assertEquals(setOf("RecoveryPhoto", "RecoveryVideo", "RecoveryOther", "UNINSTALL"), shortcuts)
        val channels = host.app.getSystemService(NotificationManager::class.java)!!
        // The channel is looked up using the channel-name string as its id.
        assertNotNull(channels.getNotificationChannel(host.app.getString(com.elnetra.android.R.string.notification_channel_name)))
    }
}
