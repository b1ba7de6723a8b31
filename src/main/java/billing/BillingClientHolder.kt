/*
 * A single-method contract pairing a product type with a callback Runnable.
 */
package billing

/** The analytics SDK's wrapper of the store's billing client: asks for the purchases of one [ProductType]. */
interface BillingClientHolder {
    fun queryPurchases(productType: ProductType, callback: Runnable)
}
