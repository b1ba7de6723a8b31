/*
 * Waits one second, then restores purchases only if the activity is neither destroyed nor
 * finishing and is connected; otherwise it does nothing and never retries.
 */
package iap

import com.elnetra.featuremain.ui.iap.BaseIapActivity
import extensions.isConnected
import kotlinx.coroutines.delay

internal suspend fun delayedRestore(activity: BaseIapActivity) {
    delay(1000L)
    if (!activity.isDestroyed && !activity.isFinishing) {
        if (activity.isConnected()) {
            activity.viewModel.billingManager.restorePurchases()
        }
    }
}
