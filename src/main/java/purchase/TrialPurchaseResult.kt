package purchase

/**
 * A subscription's offer as billing returned it: [price] (formatted by the store, e.g. "$4.99")
 * every [billingPeriod] (ISO 8601, e.g. "P1W"), after a free trial of [d] (ISO 8601, e.g. "P3D");
 * [d] is null when the offer has no free trial.
 */
data class TrialPurchaseResult(
    val productId: String,
    val price: String,
    val billingPeriod: String,
    val d: String?,
) : PurchaseResult()
