/*
 * Builds one channel in three calls on the same object: create it, then configure and publish it
 * before it is registered with the system.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the app's reminder notification channel (API 26 and up). */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannels {

    /** A channel whose id and name are [channelId], at default importance. */
    fun create(channelId: String): NotificationChannel =
        NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)

    /** Reminders light and vibrate like other notifications. */
    fun configure(channel: NotificationChannel) {
        // Lights and vibration must be set before the channel is registered, because the system
        // ignores later changes the app makes to them.
        channel.enableLights(true)
        channel.enableVibration(true)
    }

    /** Reminders show on the lock screen and as a badge on the launcher icon. */
    fun publish(channel: NotificationChannel) {
        // VISIBILITY_PUBLIC shows the full notification content on a locked screen.
        channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        channel.setShowBadge(true)
    }
}
