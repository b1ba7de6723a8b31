/*
 * Feeds every PurchaseResult, starting with the flow's current value, to an IapStateObserver of
 * kind 2 that sets the paywall texts; never completes normally.
 */
package iap

import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.StateFlow
import purchase.PurchaseResult

internal suspend fun StateFlow<PurchaseResult>.collectPurchaseStatus(activity: BaseIapActivity) {
    this.collect(
        IapStateObserver(
            activity = activity,
            kind = 2
        )
    )
}
