/*
 * Suspends for 1.5 seconds, then calls launchMainScreen on the splash activity.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun NavigateAfter1500msCoroutine(activity: SplashActivity) {
    delay(1_500)
    activity.launchMainScreen()
}
