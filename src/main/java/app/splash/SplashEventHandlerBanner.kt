/*
 * Suspend lambda object that, when launched, only sets the splash view model's isAdsReady flag;
 * nothing here clears it.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope

/** Runs once the splash bottom banner is on screen: the splash then counts its ads as ready. */
class SplashEventHandlerBanner(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.viewModel.isAdsReady = true
    }
}
