/*
 * Runs the billing-event collection only while the splash activity is at least CREATED, restarting
 * it each time the lifecycle reaches that state again and cancelling it when the lifecycle drops
 * below.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import app.billing.BillingManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class SplashLifecycleRepeatCoroutine(
    private val owner: SplashActivity,
    private val flowHolder: BillingManager,
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            SplashLifecycleCollectCoroutine(
                flowHolder,
                activity
            )
        )
    }
}
