/*
 * Forwards each collected PurchaseResult into the view model's productsFlow when kind is 2. Any
 * other kind ignores every value, and emit never suspends on its own.
 */
package ads

import iap.BillingViewModel
import kotlinx.coroutines.flow.FlowCollector
import purchase.PurchaseResult

/**
 * Takes what the product loader collects into the paywall's view model: kind 2 is the paywall's
 * product, whose state the screen reads from [BillingViewModel.purchaseStateFlow].
 */
class AdLoadRequest(
    private val viewModel: BillingViewModel,
    private val kind: Int,
) : FlowCollector<PurchaseResult> {

    override suspend fun emit(value: PurchaseResult) {
        when (kind) {
            2 -> viewModel.productsFlow.value = value
            else -> Unit
        }
    }
}
