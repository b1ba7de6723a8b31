/*
 * Four states, declared from not bought through pending to bought and acknowledged.
 */
package app.billing

/** Where the purchase of one product stands, as billing last reported it. */
enum class PurchaseState {
    PRODUCT_STATE_UN_PURCHASED,
    PRODUCT_STATE_PENDING,
    PRODUCT_STATE_PURCHASED,
    PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED,
}
