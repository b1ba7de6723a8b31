/*
 * Runs splash-time setup in a fixed order. On Android O and later it creates and registers a
 * notification channel. It then copies the remote-config schedule into settings, falling back to a
 * daily default, and schedules the alarm once. On Android N_MR1 and later it builds and publishes
 * four launcher shortcuts that open the main activity with distinct action strings. Shortcut
 * errors are caught and ignored, so the function still returns normally.
 */
package app.splash

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import com.elnetra.featurefirst.splash.SplashActivity
import app.remoteconfig.RemoteConfigRepositoryImpl
import notification.AppContextHolder
import notification.NotificationChannels
import resources.R.string as StringResources
import resources.R.drawable as DrawableResources
import alarm.AlarmScheduler
import navigation.MainActivityRef
import shortcut.ShortcutBuilders

internal suspend fun SplashActivity.configureNotificationsAndShortcuts() {
    // contextHolder.value must be an AppContextHolder; any other type throws ClassCastException
    // and aborts the whole setup.
    val contextHolder = contextHolder.value as AppContextHolder
    val context = contextHolder.context

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelName = StringResources.notification_channel_name
        // The channel id is the resolved text of the channel-name resource, so it follows the
        // current locale.
        val channelId = context.getString(channelName)
        val channel = NotificationChannels.create(channelId)
        channel.description = context.getString(StringResources.notification_channel_description)
        NotificationChannels.configure(channel)
        NotificationChannels.publish(channel)
        // getSystemService can return null; the safe call then skips registration without failing.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    // remoteConfig must be a RemoteConfigRepositoryImpl, or the cast throws.
    val configProvider = remoteConfig as RemoteConfigRepositoryImpl
    var config = configProvider.scheduleConfig
    if (config == null) {
        // With no stored schedule, the default config is passed to scheduleDaily, and its result
        // is used for the rest of this call.
        config = configProvider.scheduleDaily(configProvider.defaultConfig())
        Log.e("ALO", "getConfigScheduleDaily")
    }
    // All six fields are copied on every run, whether config came from the repository or from the
    // default.
    settings.scheduleInterval = config.interval
    settings.scheduleEnabled = config.enabled
    settings.scheduleStartHour = config.startHour
    settings.scheduleStartMinute = config.startMinute
    settings.scheduleEndHour = config.endHour
    settings.scheduleEndMinute = config.endMinute
    // Schedule the daily alarm only once, and only when enabled.
    if (!settings.scheduleInitialized && config.interval >= 0) {
        // Example: with interval 0 and enabled true on a first run, the alarm is scheduled. With
        // interval -1, or with enabled false, nothing is scheduled and scheduleInitialized stays
        // false, so a later run can still schedule.
        if (settings.scheduleEnabled) {
            // The flag is set before scheduling, so later launches skip this block.
            settings.scheduleInitialized = true
            AlarmScheduler.schedule(this)
        }
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        try {
            // The manager may be null; the shortcuts are still built, but they are published only
            // if it is present.
            val shortcutManager = getSystemService(ShortcutManager::class.java)
            // Each shortcut uses the same text for both labels and opens MainActivityRef with its
            // own action string.
            val uninstallBuilder = ShortcutBuilders.forUninstall(this)
            uninstallBuilder
                .setShortLabel(getString(StringResources.all_uninstall))
                .setLongLabel(getString(StringResources.all_uninstall))
                .setIcon(Icon.createWithResource(this, DrawableResources.ic_uninstall))
                .setIntent(
                    MainActivityRef.createIntent(this, "UNINSTALL"),
                )
            val uninstallShortcut = uninstallBuilder.build()

            val photoBuilder  = ShortcutBuilders.forPhoto(this)
            photoBuilder
                .setShortLabel(getString(StringResources.r_photo_title))
                .setLongLabel(getString(StringResources.r_photo_title))
                .setIcon(Icon.createWithResource(this, DrawableResources.ic_shortcut_photo))
                .setIntent(
                    MainActivityRef.createIntent(this, "RecoveryPhoto")
                )
            val photoShortcut = photoBuilder.build()

            val videoBuilder = ShortcutBuilders.forVideo(this)
            videoBuilder
                .setShortLabel(getString(StringResources.r_video_title))
                .setLongLabel(getString(StringResources.r_video_title))
                .setIcon(Icon.createWithResource(this, DrawableResources.ic_shortcut_video))
                .setIntent(
                    MainActivityRef.createIntent(this, "RecoveryVideo")
                )
            val videoShortcut = videoBuilder.build()

            val appBuilder = ShortcutBuilders.forOther(this)
            appBuilder
                .setShortLabel(getString(StringResources.r_other_title))
                .setLongLabel(getString(StringResources.r_other_title))
                .setIcon(Icon.createWithResource(this, DrawableResources.ic_shortcut_other))
                .setIntent(
                    MainActivityRef.createIntent(this, "RecoveryOther")
                )
            val appShortcut = appBuilder.build()

            if (shortcutManager != null) {
                ShortcutBuilders.publish(
                    shortcutManager,
                    listOf(
                        photoShortcut,
                        videoShortcut,
                        appShortcut,
                        uninstallShortcut
                    )
                )
            }
        } catch (_: Exception) {
            // Ignore shortcut configuration failures.
        }
    }
}
