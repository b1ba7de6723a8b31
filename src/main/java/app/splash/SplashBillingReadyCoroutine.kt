/*
 * Suspend lambda object that waits out the ad timeout, then asks the activity to retry if no first
 * load finished.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs once billing answered and the first ad load began: the load gets at most the splash's ad
 * timeout, after which the splash goes on as if it had ended without an ad.
 */
class SplashBillingReadyCoroutine(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // delay suspends cooperatively, so cancelling the launching scope during the wait skips
        // the check.
        delay(activity.viewModel.adTimeoutMillis)
        // If the first load finished within the timeout, nothing more happens here.
        if (!activity.viewModel.isFirstLoadDone) {
            activity.handleAdRetry(false)
        }
    }
}
