/*
 * Suspends three seconds, then sets the splash view model's isReady flag to true.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun MarkReadyAfter3sAltCoroutine(activity: SplashActivity) {
    delay(3_000)
    activity.viewModel.isReady = true
}
