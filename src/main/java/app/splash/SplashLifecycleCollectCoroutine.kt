/*
 * Collects the billing manager's event flow with the index-0 SplashEventHandler; because it is
 * collected as a SharedFlow, the collection ends only when the coroutine is cancelled.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import app.billing.BillingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class SplashLifecycleCollectCoroutine(
    private val flowHolder: BillingManager,
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        (flowHolder.eventFlow as SharedFlow<*>).collect(SplashEventHandler(activity, 0))
    }
}
