package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's billing (Play Billing): what screens are given to read the purchase state from.
 * [BillingManager] is its implementation in the singleton component.
 */
interface BillingRepository {

    /** The details of [productId] as billing last returned them (null until then); null for an id billing does not offer. */
    fun productDetails(productId: String): StateFlow<ProductDetails?>?

    /** Opens the store's purchase sheet for what [builder] names. */
    fun launchPurchaseFlow(activity: Activity, builder: BillingFlowParams.Builder)

    /** Reads the purchases the user owns again; the outcome comes as [BillingManager.restoreResults]. */
    fun restorePurchases()
}
