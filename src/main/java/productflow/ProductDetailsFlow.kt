/*
 * Maps each upstream ProductDetails emission to a paywall result as it arrives; nothing is cached,
 * so every collector collects the upstream again.
 */
package productflow

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import purchase.PurchaseResult
import purchase.TrialPurchaseResult

/**
 * The paywall's view of one product's details: [PurchaseResult.Idle] while billing has returned
 * none, then the price, billing period and free trial of its first offer.
 */
class ProductDetailsFlow(private val details: Flow<ProductDetails?>) : Flow<PurchaseResult> {

    override suspend fun collect(collector: FlowCollector<PurchaseResult>) {
        // A null emission maps to Idle, so the paywall can return to Idle after showing details.
        details.collect { collector.emit(it?.let(::toResult) ?: PurchaseResult.Idle) }
    }

    private fun toResult(details: ProductDetails): PurchaseResult {
        // One-time products have a single price and no period or trial.
        details.oneTimePurchaseOfferDetails?.let {
            return TrialPurchaseResult(details.productId, it.formattedPrice, "", null)
        }
        // Only the first subscription offer counts; with no offer the result is Idle.
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            ?: return PurchaseResult.Idle
        // A free phase (price 0) is the trial; the last phase is the recurring price.
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
        // For example, phases [0 micros, P3D] then [4990000, P1W] give the P1W phase's price,
        // period P1W and trial P3D; if every phase is free, the result is Idle.
        val recurring = phases.lastOrNull { it.priceAmountMicros > 0L } ?: return PurchaseResult.Idle
        return TrialPurchaseResult(details.productId, recurring.formattedPrice, recurring.billingPeriod, trial?.billingPeriod)
    }
}
