/*
 * Suspend lambda object that stamps the splash start time and calls get on appPreferences,
 * ignoring what it returns.
 */
package app.splash

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope

/**
 * The splash view model's start-up work, run on the IO dispatcher: it notes when the splash
 * started and reads the preferences file, so the screen's first use of them does not block the
 * main thread.
 */
class SplashViewModelInit(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // elapsedRealtime is monotonic, so elapsed checks against this stamp ignore wall-clock
        // changes.
        viewModel.splashStartTime = SystemClock.elapsedRealtime()
        viewModel.appPreferences.get()
    }
}
