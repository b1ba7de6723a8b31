/*
 * Holds the paywall's purchase state and starts a Google Play Billing purchase for a given product
 * id. launchBillingFlow reads the product's details from the billing repository and builds
 * BillingFlowParams by product type. It then passes the builder to the repository to launch. When
 * no details exist, it logs and signals purchaseFailed instead. productsFlow is the writable
 * source behind purchaseStateFlow, and actionFlow is exposed read-only as restoreHelper.
 */
package iap

import android.app.Activity
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import app.prefs.AppPreferences
import app.screen.ScreenViewModel
import billing.BillingRepository
import com.android.billingclient.api.BillingFlowParams
import config.RemoteConfigRepository
import dagger.Lazy
import app.events.IntroEvents
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import purchase.PurchaseResult
import app.ads.ActionResource

class BillingViewModel @Inject constructor(
    appPreferences: AppPreferences,
    val billingManager: BillingRepository,
    val remoteConfigRepository: Lazy<RemoteConfigRepository>,
    handle: SavedStateHandle
) : ScreenViewModel(remoteConfigRepository.get(), handle) {

    /**
     * Starts at PurchaseResult.Idle; as a StateFlow it hands new collectors the latest value at
     * once and skips emitting a value equal to the current one.
     */
    val productsFlow = MutableStateFlow<PurchaseResult>(PurchaseResult.Idle)

    override val purchaseStateFlow = productsFlow.asStateFlow()
    private val secondProductFlow = MutableStateFlow<PurchaseResult>(PurchaseResult.Idle)
    private val thirdProductFlow = MutableStateFlow<PurchaseResult>(PurchaseResult.Idle)
    /**
     * Has no replay or buffer, so emit suspends until every current collector takes the value, and
     * a value sent while nothing collects is dropped.
     */
    private val actionFlow = MutableSharedFlow<ActionResource>()
    val restoreHelper = actionFlow.asSharedFlow()

    /** A purchase that could not start because billing returned no details for the product. */
    val purchaseFailed = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Back on this screen does not finish anything here; it only sends IntroEvents.IntroEvent
     * through sendEvent.
     */
    override fun onBackPressed() {
        sendEvent(IntroEvents.IntroEvent)
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        // The holder's current value is read once, so a null holder and a null value both end in
        // the failure branch.
        val productDetails = billingManager.productDetails(productId)?.value
        if (productDetails == null) {
            Log.e("BillingManager", "ProductDetails not found for: $productId")
            // The screen tells the user the purchase failed (the store offered nothing to buy).
            purchaseFailed.tryEmit(Unit)
            return
        }
        val builder = BillingFlowParams.newBuilder()
        // Only the types subs and inapp add product parameters; for any other type the builder
        // gets no product list.
        when (productDetails.productType) {
            "subs" -> {
                // Subscriptions need an offer token, and the first offer's is used: offers [A, B]
                // use A's token, while an empty or null list skips setProductDetailsParamsList.
                productDetails.subscriptionOfferDetails
                    ?.getOrNull(0)
                    ?.offerToken
                    ?.let { offerToken ->
                        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
                        builder.setProductDetailsParamsList(listOf(params))
                    }
            }

            "inapp" -> {
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
                    .let {
                        listOf(it)
                    }.let {
                        builder.setProductDetailsParamsList(it)
                    }
            }
        }
        // The builder is handed over unbuilt, together with the activity.
        billingManager.launchPurchaseFlow(activity, builder)
    }
}
