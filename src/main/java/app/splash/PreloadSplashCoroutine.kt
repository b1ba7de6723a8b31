/*
 * Runs configureNotificationsAndShortcuts on the IO dispatcher, suspending the caller until that
 * work completes.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PreloadSplashCoroutine(activity: SplashActivity) {
    withContext(Dispatchers.IO) {
        activity.configureNotificationsAndShortcuts()
    }
}
