/*
 * Collects purchase status from CREATED until destroy, which is the only time the lifecycle falls
 * below CREATED, so it runs once per activity.
 */
package iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.StateFlow
import purchase.PurchaseResult

suspend fun BaseIapActivity.collectPurchaseStatusWhenCreated(activity: BaseIapActivity, purchaseStateFlow: StateFlow<PurchaseResult>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        purchaseStateFlow.collectPurchaseStatus(activity)
    }
}
