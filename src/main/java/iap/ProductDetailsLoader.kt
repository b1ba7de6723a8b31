package iap

import android.util.Log
import ads.AdLoadRequest
import productflow.ProductDetailsFlow

internal suspend fun BillingViewModel.loadProductDetails() {
    Log.e("FUCK", remoteConfigRepository.get().dalvoLio.productId)

    // Collect the product details of the configured product
    val productId = remoteConfigRepository.get().dalvoLio.productId
    // A null details flow for the configured id means nothing is collected; the kind 2 request
    // handles each emitted value.
    billingManager.productDetails(productId)
        ?.let { ProductDetailsFlow(it) }
        ?.collect(AdLoadRequest(this, 2))
}

/** Loads the paywall's product (its details as billing returns them) into [BillingViewModel.productsFlow]. */
internal suspend fun BillingViewModel.loadProducts() = loadProductDetails()
