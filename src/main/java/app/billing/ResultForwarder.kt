/*
 * Adapts the billing library's ProductDetailsResponseListener to BillingManager by passing each
 * details reply to its onProductDetailsResponse.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

internal class ResultForwarder(
    private val manager: BillingManager,
    private val type: Int // 0=InApp, 1=Subscriptions
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        // Both branches pass the same arguments to the same manager method, so the reply is
        // handled the same way for either type.
        when (type) {
            0 -> manager.onProductDetailsResponse(billingResult, productDetailsList)
            else -> manager.onProductDetailsResponse(billingResult, productDetailsList)
        }
    }
}
