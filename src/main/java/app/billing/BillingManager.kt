/*
 * Keeps the app's view of Play Billing purchases in step with the store. It connects a
 * BillingClient, reads owned in-app products and subscriptions, and publishes each product's state
 * and details through per-product StateFlows and several event flows. A connection starts on
 * process resume or when a purchase or restore is requested. A successful setup triggers a
 * purchase refresh, and failures lead to retries with a doubling delay on the main looper.
 * Purchases from the store sheet and from refreshes both pass through processPurchases, which
 * updates product states, marks the user premium in AppPreferences, consumes in-app items and
 * acknowledges other owned products.
 */
package app.billing

import app.prefs.AppPreferences
import app.remoteconfig.BillingEvent
import app.adapters.RemoteConfigRepository

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import java.util.HashMap
import java.util.HashSet

import javax.inject.Inject

/**
 * Each instance builds its own BillingClient and registers itself as the process lifecycle
 * observer, the purchase-update listener and the connection-state listener.
 */
class BillingManager @Inject constructor(
    application: Application,
    private val appPreferences: AppPreferences,
    private val remoteConfigRepository: RemoteConfigRepository
) : BillingRepository, DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others, such as a refresh and
     * a consumption that run side by side.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Assigned in init, after the product maps are filled, so every billing callback finds its
     * flows in place.
     */
    private val billingClient: BillingClient

    /**
     * Membership in this list decides how an owned product is finished: listed ids are consumed,
     * all others are acknowledged.
     */
    private val inAppProductIds = listOf(*DEFAULT_INAPP_IDS)
    /**
     * Read for the first time during init through initProductStates, so the remote value seen at
     * construction is cached and used for every later query.
     */
    private val subscriptionProductIds = lazy { remoteConfigRepository.subscription.value }

    private val productIds = HashSet<String>()

    /**
     * Delay before the next reconnect attempt; doubled after each scheduled retry and reset to one
     * second on a successful setup.
     */
    private var retryDelayMs = 1000L
    /**
     * True while a retry is posted, so only one retry is pending at a time and startConnection
     * waits for it.
     */
    private var retryScheduled = false
    /**
     * True from startConnection until onBillingSetupFinished, which blocks a second
     * startConnection while one is in flight.
     */
    var connecting = false

    /**
     * Set by onProductDetailsResponse to the elapsedRealtime of the last OK details reply, and
     * back to this starting value after a failed one.
     */
    private var lastQueryTime = -14_400_000L

    /**
     * A product id counts as known only if it has an entry here; processPurchases, handlePurchase
     * and setProductState log and skip any other id.
     */
    private val productFlows = HashMap<String, MutableStateFlow<PurchaseState>>()
    /**
     * Filled together with productFlows in initProductStates; each value starts as null until a
     * details reply arrives.
     */
    private val productStateFlows = HashMap<String, MutableStateFlow<ProductDetails?>>()
    /**
     * Purchases whose consume call is still suspended; it keeps the same purchase from being
     * consumed twice at once.
     */
    private val consumingPurchases = HashSet<Purchase>()

    /**
     * Carries the product ids of each successful consumption; with no buffer, an emission reaches
     * only collectors active at that moment.
     */
    val purchaseFlow : MutableSharedFlow<List<String>> = MutableSharedFlow()
    /**
     * The one-slot buffer lets the non-suspending tryEmit in launchPurchaseFlow deliver a failure
     * without a coroutine.
     */
    private val connectionFlow : MutableSharedFlow<Boolean> = MutableSharedFlow(extraBufferCapacity = 1)
    private val pendingPurchaseFlow : MutableSharedFlow<Boolean> = MutableSharedFlow()
    /** Each premium state billing reports: true once a product is owned, false when none is. */
    val pendingPurchaseCollector : Flow<Boolean> = pendingPurchaseFlow

    /**
     * Set once per setup outcome: true after OK and the refresh that follows it, false for
     * unavailable billing or a developer error.
     */
    private val billingEvents = MutableStateFlow<BillingEvent>(BillingEvent.Idle)

    /** Idle until the billing service first answered, then its result (the start waits on it). */
    val eventFlow: StateFlow<BillingEvent> = billingEvents.asStateFlow()

    /**
     * True from a successful launchBillingFlow until onPurchasesUpdated, or until a failed launch
     * clears it; while true, onResume skips its refresh.
     */
    private val billingFlowActive = MutableStateFlow(false)
    private val billingFlowActiveReadOnly : StateFlow<Boolean> = billingFlowActive.asStateFlow()

    /**
     * This class emits true from onPurchased and false when the user cancels the purchase sheet.
     */
    private val subscriptionsFlow : MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * Pairs of product id and owned flag; this class emits only true, one pair per product of an
     * owned purchase.
     */
    private val subscriptionStates : MutableSharedFlow<Pair<String, Boolean>> = MutableSharedFlow()
    val subscriptionStateCollector : Flow<String> = subscriptionStates.map { it.first }

    init {
        // The ids are added only when the array has entries.
        if (DEFAULT_SUBSCRIPTION_IDS.isNotEmpty()) {
            this.productIds.addAll(listOf(*DEFAULT_SUBSCRIPTION_IDS))
        }

        // Both product lists are registered before the client and the lifecycle observer exist, so
        // no callback can arrive for a product whose flows are missing.
        initProductStates(inAppProductIds)
        initProductStates(subscriptionProductIds.value)

        // Pending purchases are enabled for one-time products, so a purchase can arrive in the
        // PENDING state and map to PRODUCT_STATE_PENDING.
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()

        // Registered last because onResume may run as soon as the observer is added and needs
        // billingClient; Lifecycle observers must be added on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Consumes an owned in-app purchase so it can be bought again. On success it reports the
     * products on purchaseFlow and resets their state.
     */
    private suspend fun consumePurchase(
        purchase: Purchase
    ) {
        // If a refresh and onPurchasesUpdated report the same purchase, only the first one to
        // arrive here sends a consume request.
        if (purchase in consumingPurchases) return
        consumingPurchases.add(purchase)

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        val response = billingClient.consumePurchase(consumeParams)

        // Removed whatever the outcome, so after a failed consume the next refresh that still
        // reports the purchase tries again.
        consumingPurchases.remove(purchase)

        if (response.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingManager", "Consumption successful. Emitting productId.")
            // Emitted in its own coroutine so that consumption does not wait for purchaseFlow
            // collectors.
            scope.launch {
                purchaseFlow.emit(purchase.products)
            }

            // Overrides the PURCHASED state that handlePurchase set earlier, so the consumed item
            // shows as buyable again.
            purchase.products.forEach { productId ->
                setProductState(productId, PurchaseState.PRODUCT_STATE_UN_PURCHASED)
            }
        } else {
            Log.e("BillingManager", "consumePurchase: Error while consuming: ${response.billingResult.debugMessage}")
        }
    }

    /**
     * Sends at most one details request per product type and skips an empty id list. Replies reach
     * onProductDetailsResponse through ResultForwarder, tagged 0 for INAPP and 1 for SUBS.
     */
    private fun queryProductDetails() {
        // Query INAPP
        if (inAppProductIds.isNotEmpty()) {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        inAppProductIds.map { productId ->
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .setProductId(productId)
                                .build()
                        }
                    )
                    .build()

            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                ResultForwarder(this, 0)
            )
        }

        // Query SUBS
        val subs = subscriptionProductIds.value
        if (subs.isNotEmpty()) {
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        subs.map { productId ->
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(BillingClient.ProductType.SUBS)
                                .setProductId(productId)
                                .build()
                        }
                    )
                    .build()

            billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                ResultForwarder(this, 1)
            )
        }
    }

    /**
     * Queries owned INAPP purchases, then SUBS purchases, suspending for each reply. The premium
     * flag is cleared only when both queries succeed and both are empty. Example: INAPP OK with
     * nothing owned and SUBS failing leaves response false, so the flag stays as it was.
     */
    private suspend fun refreshPurchases() {
        Log.d("BillingManager", "refreshPurchases: Starting")
        var response = true
        var hasPurchases = false

        run {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val result = billingClient.queryPurchasesAsync(params)

            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingManager", "refreshPurchases: Problem getting purchases: ${result.billingResult.debugMessage}")
                response = false
            } else {
                if (result.purchasesList.isNotEmpty()) hasPurchases = true

                // With the INAPP id list passed in, any of those ids missing from this result is
                // reset to UN_PURCHASED.
                processPurchases(result.purchasesList, inAppProductIds)
            }
        }

        run {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            val result = billingClient.queryPurchasesAsync(params)

            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingManager", "refreshPurchases: Problem getting subscriptions: ${result.billingResult.debugMessage}")
                response = false
            } else {
                if (result.purchasesList.isNotEmpty()) hasPurchases = true

                processPurchases(result.purchasesList, subscriptionProductIds.value)
            }
        }

        if (response && !hasPurchases) {
            setRefreshEnabled(false)
        }

        Log.d("BillingManager", "refreshPurchases: Refreshing purchases finished: response[$response], hasPurchases[$hasPurchases]")
    }

    /** Reads the purchases again where the billing service is connected. */
    fun refresh() {
        // Does nothing when not connected; unlike onResume, it never starts a connection.
        if (billingClient.isReady) {
            scope.launch {
                refreshPurchases()
            }
        }
    }

    /**
     * Called on every process-level resume, because init registers this object with
     * ProcessLifecycleOwner.
     */
    override fun onResume(owner: LifecycleOwner) {
        val isInFlow = billingFlowActiveReadOnly.value

        // While the purchase sheet is open, its result arrives through onPurchasesUpdated instead,
        // so no refresh runs here.
        if (!isInFlow) {
            if (billingClient.isReady) {
                scope.launch {
                    refreshPurchases()
                }
            } else {
                startConnection()
            }
        }
    }

    /**
     * A null list registers nothing. Each id gets a state flow starting at UN_PURCHASED and a
     * details flow starting at null. A repeated id replaces its earlier map entries.
     */
    private fun initProductStates(products: List<String>?) {
        products?.forEach { productId ->
            val productFlow = MutableStateFlow(PurchaseState.PRODUCT_STATE_UN_PURCHASED)
            val detailsFlow = MutableStateFlow<ProductDetails?>(null)

            // Query product details once the details flow gains its first collector.
            detailsFlow.subscriptionCount
                .map { count -> count > 0 }
                .distinctUntilChanged()
                .onEach { isActive ->
                    if (isActive) queryProductDetails()
                }
                .launchIn(scope)

            // Only ids stored here are treated as known by the purchase and state methods.
            productFlows[productId] = productFlow
            productStateFlows[productId] = detailsFlow
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {

            // Code OK: the retry delay resets, and eventFlow turns true only after the refresh has
            // processed the owned purchases.
            0 -> {
                Log.d("BillingManager", "onBillingSetupFinished: OK")
                retryDelayMs = 1000
                scope.launch {
                    refreshPurchases()
                    billingEvents.value = app.remoteconfig.BillingResult(true)
                }
            }

            // Billing unavailable: no retry is scheduled; purchaseFailures and eventFlow both
            // report the failure.
            3 -> {
                Log.d("BillingManager", "onBillingSetupFinished: BILLING_UNAVAILABLE")
                scope.launch {
                    connectionFlow.emit(false)
                }
                billingEvents.value = app.remoteconfig.BillingResult(false)
            }

            // Developer error: eventFlow reports false, with no retry and no purchaseFailures
            // emission.
            5 -> {
                Log.d("BillingManager", "onBillingSetupFinished: DEVELOPER_ERROR")
                billingEvents.value = app.remoteconfig.BillingResult(false)
            }

            else -> {
                // Any other setup code is handled like a lost connection, so a delayed retry is
                // scheduled.
                onBillingServiceDisconnected()
            }
        }

        // Cleared for every code; a scheduled retry still holds startConnection back through
        // retryScheduled.
        connecting = false
    }

    /**
     * Public so that ResultForwarder can deliver details replies. A non-OK reply or an empty list
     * leaves every details flow unchanged.
     */
    fun onProductDetailsResponse(
        result: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage

        if (responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
            productDetailsList.forEach { skuDetails ->
                val productId = skuDetails.productId
                val skuDetailsStateFlow = productStateFlows[productId]
                if (skuDetailsStateFlow != null) {
                    skuDetailsStateFlow.value = skuDetails
                } else {
                    Log.e("BillingManager", "Unknown productId: $productId")
                }
            }
        }

        lastQueryTime = if (responseCode == BillingClient.BillingResponseCode.OK) {
            SystemClock.elapsedRealtime()
        } else -14_400_000L
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.d("BillingManager", "onPurchasesUpdated: $billingResult")

        when (billingResult.responseCode) {
            0 -> {
                // With no known-id list, no product is reset; only the products in this update
                // change state.
                if (purchases != null) processPurchases(purchases, null)
                else Log.d("BillingManager", "Null Purchase List Returned from OK response!")
            }
            // User cancelled: subscriptionPurchased emits false.
            1 -> {
                Log.i("BillingManager", "onPurchasesUpdated: User canceled the purchase")
                scope.launch {
                    subscriptionsFlow.emit(false)
                }
            }
            // Billing unavailable or network error: reported through purchaseFailures.
            3, 12 -> {
                Log.i("BillingManager", "onPurchasesUpdated: BILLING_UNAVAILABLE || NETWORK_ERROR")
                scope.launch {
                    connectionFlow.emit(false)
                }
            }
            5 -> {
                Log.e("BillingManager", "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The productId product ID must match and the APK you are using must be signed with release keys.")
            }
            // Item already owned: a refresh reloads the owned item's state and the premium flag.
            7 -> {
                Log.i("BillingManager", "onPurchasesUpdated: The user already owns this item")
                scope.launch {
                    refreshPurchases()
                }
            }
            else -> Log.d("BillingManager", "BillingResult [${billingResult.responseCode}]: ${billingResult.debugMessage}")
        }

        Log.d("BillingManager", "onPurchasesUpdated: not in billing flow")
        // Cleared for every response code, so the next onResume refreshes purchases again.
        billingFlowActive.value = false
    }

    private suspend fun setRefreshEnabled(refresh: Boolean) {
        appPreferences.isEnable = refresh

        // The preference write always persists; the emission reaches only collectors of
        // pendingPurchaseCollector that are active at that moment.
        pendingPurchaseFlow.emit(refresh)
    }

    /**
     * Applies a purchase list to the product states. Each purchase is handled by state, then ids
     * in knownProductIds that no purchase mentions are reset to UN_PURCHASED.
     */
    private fun processPurchases(
        purchases: List<Purchase>?,
        knownProductIds: List<String>?
    ) {
        // Collects known ids from purchases in any state, so a pending purchase is not reset by
        // the loop at the end.
        val activePurchases = HashSet<String>()

        if (purchases != null) {
            purchases.forEach { purchase ->
                purchase.products.forEach { productId ->
                    val productFlow = productFlows[productId]
                    if (productFlow == null) {
                        Log.e(
                            "BillingManager",
                            "processPurchaseList: Unknown productId $productId. " +
                                    "Check to make sure productId matches productIds in the " +
                                    "Play developer console.")
                    } else activePurchases.add(productId)
                }
                // State 1 is PURCHASED in the billing library; pending and unspecified purchases
                // only update their state flows.
                if (purchase.purchaseState == 1) {
                    handlePurchase(purchase)
                    // An owned product the app offers makes the user premium.
                    if (purchase.products.any { it in productFlows }) {
                        // Recorded at once, so a restore that follows reads it.
                        appPreferences.isEnable = true
                        scope.launch { onPurchased(purchase) }
                    }
                    // Only purchases containing an INAPP id are consumed; subscriptions keep their
                    // purchased state.
                    var isConsumable = false
                    scope.launch {
                        purchase.products.forEach { productId ->
                            if (productId in inAppProductIds) isConsumable = true
                        }
                        if (isConsumable) consumePurchase(purchase)
                    }
                } else handlePurchase(purchase)
            }
        } else Log.d("BillingManager", "Empty purchase list.")

        // Example: known ids [a, b] with a purchase owning only a: b is set to UN_PURCHASED, and a
        // keeps the state handlePurchase gave it.
        if (knownProductIds != null) {
            knownProductIds.forEach { productId ->
                if (!activePurchases.contains(productId)) setProductState(
                    productId,
                    PurchaseState.PRODUCT_STATE_UN_PURCHASED
                )
            }
        }
    }

    /**
     * Also reached from onBillingSetupFinished for unhandled setup codes.
     */
    override fun onBillingServiceDisconnected() {
        if (!retryScheduled) {
            retryScheduled = true

            mainHandler.postDelayed(
                {
                    // Cleared before startConnection is called, because startConnection does
                    // nothing while a retry is marked as scheduled.
                    retryScheduled = false
                    startConnection()
                },
                retryDelayMs
            )
            // Example: successive delays of 1000, 2000 and 4000 ms, and so on, until doubling
            // would pass 900000 ms, the cap.
            retryDelayMs = kotlin.math.min(retryDelayMs * 2, 900_000L) // Max ~15 mins
        }
    }

    /**
     * An unknown id is only logged; no flow is created for it.
     */
    private fun setProductState(productId: String, state: PurchaseState) {
        val productStateFlow = productFlows[productId]

        if (productStateFlow != null) productStateFlow.value = state
        else Log.e(
                "BillingManager",
                "Unknown ProductId $productId. Check to make sure ProductId matches " +
                "ProductIds in the Play developer console."
            )
    }

    /**
     * Maps the store state of a purchase to each known product's flow; a PURCHASED purchase is
     * further split by whether it is already acknowledged.
     */
    private fun handlePurchase(purchase: Purchase) {
        purchase.products.forEach { productId ->
            val productFlow = productFlows[productId]
            if (productFlow == null) Log.e(
                    "BillingManager",
                    "Unknown ProductId $productId. Check to make sure ProductId matches" +
                    " ProductIds in the Play developer console."
                )
            else {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> {
                        productFlow.value = PurchaseState.PRODUCT_STATE_PENDING
                    }
                    Purchase.PurchaseState.PURCHASED -> {
                        if (purchase.isAcknowledged) productFlow.value =
                            PurchaseState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
                        else productFlow.value = PurchaseState.PRODUCT_STATE_PURCHASED
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        productFlow.value = PurchaseState.PRODUCT_STATE_UN_PURCHASED
                    }
                    else -> Log.e(
                        "BillingManager",
                        "Purchase in unknown state: ${purchase.purchaseState}"
                    )
                }
            }
        }
    }

    private fun startConnection() {
        // Skipped when already connected, when a retry is pending, or when an attempt is still
        // waiting for onBillingSetupFinished.
        if (!billingClient.isReady && !retryScheduled && !connecting) {
            Log.d("BillingManager", "startConnection: ")
            connecting = true
            billingClient.startConnection(this)
        }
    }

    /** The outcome of each [restorePurchases]: true when an owned product was found. */
    private val restoreFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * Its one-slot buffer lets restorePurchases report a disconnected state with tryEmit.
     */
    val restoreResults: Flow<Boolean> = restoreFlow

    /** Each purchase billing could not carry out (billing unavailable, network error, refused). */
    val purchaseFailures: Flow<Unit> = connectionFlow.filter { !it }.map { }

    /** True for each purchase completed in the store's sheet, false when the user cancelled it. */
    fun subscriptionPurchased(): Flow<Boolean> = subscriptionsFlow

    /**
     * Null for ids that were never registered; collecting the returned flow triggers a details
     * query for all products.
     */
    override fun productDetails(productId: String): StateFlow<ProductDetails?>? = productStateFlows[productId]

    override fun launchPurchaseFlow(activity: Activity, builder: BillingFlowParams.Builder) {
        if (!billingClient.isReady) {
            Log.d("BillingManager", "launchPurchaseFlow: billing is not connected")
            // When not connected, failure is reported at once and a connection is started; the
            // caller must launch again later.
            connectionFlow.tryEmit(false)
            startConnection()
            return
        }
        // Set before the sheet opens so that an onResume during the sheet skips its refresh.
        billingFlowActive.value = true
        val result = billingClient.launchBillingFlow(activity, builder.build())
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingManager", "launchPurchaseFlow: ${result.responseCode} ${result.debugMessage}")
            // A failed launch never reaches onPurchasesUpdated, so the flag is cleared here.
            billingFlowActive.value = false
            connectionFlow.tryEmit(false)
        }
    }

    override fun restorePurchases() {
        if (!billingClient.isReady) {
            // Reports false at once when not connected, then starts connecting; no refresh happens
            // on this call.
            restoreFlow.tryEmit(false)
            startConnection()
            return
        }
        scope.launch {
            refreshPurchases()
            // Emitted after the refresh, which may have set or cleared the preference this call
            // reads.
            restoreFlow.emit(appPreferences.isPremium())
        }
    }

    /** Records an owned product: premium for the app, acknowledged to the store once. */
    private suspend fun onPurchased(purchase: Purchase) {
        // Persists the premium flag and notifies collectors of pendingPurchaseCollector before the
        // per-product and purchase emissions.
        setRefreshEnabled(true)
        purchase.products.forEach { subscriptionStates.emit(it to true) }
        subscriptionsFlow.emit(true)
        // In-app products are consumed instead, so only other products are acknowledged, and only
        // when the store has not already acknowledged them.
        if (!purchase.isAcknowledged && purchase.products.none { it in inAppProductIds }) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val result = billingClient.acknowledgePurchase(params)
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingManager", "acknowledgePurchase: ${result.debugMessage}")
            }
        }
    }

    companion object {
        private val DEFAULT_INAPP_IDS : Array<String> = arrayOf<String>()
        private val DEFAULT_SUBSCRIPTION_IDS : Array<String> = arrayOf<String>()
        /**
         * One handler shared by all instances; reconnect retries are posted to it and run on the
         * main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

}
