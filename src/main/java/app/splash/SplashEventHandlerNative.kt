/*
 * Same body as the banner handler: invoking this suspend lambda only sets isAdsReady on the splash
 * view model, never resetting it.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope

/** Runs once the splash bottom native ad is on screen: the splash then counts its ads as ready. */
class SplashEventHandlerNative(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.viewModel.isAdsReady = true
    }
}
