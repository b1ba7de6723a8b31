package purchase

/**
 * What the paywall shows for its product: [Idle] until billing returned the product's details,
 * then the details as a [TrialPurchaseResult].
 */
sealed class PurchaseResult {
    /** No product details (yet): the paywall keeps its own texts. */
    data object Idle : PurchaseResult()
}
