/*
 * Gives the splash activity's start-up preload a suspending entry point, so a coroutine can call
 * it with just the activity.
 */
package app.restored

import app.splash.ScreenItem
import app.splash.PreloadSplashCoroutine
import com.elnetra.featurefirst.splash.SplashActivity

/**
 * The splash's data set-up for the screen it was opened for ([item]): the notification channel,
 * the reminder schedule and the launcher shortcuts, off the main thread, as at the splash's start.
 */
internal suspend fun initData(activity: SplashActivity, item: ScreenItem) {
    PreloadSplashCoroutine(activity)
}
