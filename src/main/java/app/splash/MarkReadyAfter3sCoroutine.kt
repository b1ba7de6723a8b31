/*
 * After a three-second suspension, marks the splash activity's view model as ready.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun MarkReadyAfter3sCoroutine(activity: SplashActivity) {
    delay(3_000)
    activity.viewModel.isReady = true
}
