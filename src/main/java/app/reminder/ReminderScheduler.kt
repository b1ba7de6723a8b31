/*
 * Builds and posts one notification per call. showNotification looks up the channel id from a
 * string resource, builds a big-text notification around the caller's PendingIntent and posts it
 * under a fixed id.
 */
package app.reminder

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Posts the daily reminder notification for the reminder receiver, on the channel the splash
 * creates (its id is the localized channel name).
 */
class ReminderScheduler(context: Context) {

    /**
     * Holding the application context keeps a receiver's or activity's context from being held
     * after its life ends.
     */
    val context: Context = context.applicationContext ?: context

    /** Flags of the tap's PendingIntent: a later reminder replaces the earlier intent's extras. */
    val flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    /** Outlives the receiver's onReceive, so the notification is posted after it returned. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Shows [title] and [content]; a tap runs [contentIntent] and dismisses the notification. */
    @SuppressLint("MissingPermission")
    fun showNotification(title: String, content: String, contentIntent: PendingIntent) {
        // Because the id is localized text, it differs by locale; on Android 8 and later the
        // channel must already exist under this exact text, or the notification is not shown.
        val channelId = context.getString(StringResources.notification_channel_name)
        // An application icon of 0 (none set) falls back to the platform reminder icon, because
        // every notification needs a small icon.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    companion object {
        /** One reminder at a time: each one replaces the last. */
        const val NOTIFICATION_ID = 114
    }
}
