package com.elnetra.android.premium

import android.os.Looper
import app.billing.BillingManager
import app.params.AppParams
import app.prefs.AppPreferences
import app.remoteconfig.ConfigApp
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.ScreenConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Billing's state on this device (no Play Store, so billing is unavailable, as for an unpaid user):
 * no product, a restore ends in "nothing to restore", a purchase fails; a purchase that billing
 * reports (the test's own call) makes the user premium and reaches the flows the screens read.
 */
@RunWith(RobolectricTestRunner::class)
class BillingStateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /** The app's remote config as it is without a server: every value its default. */
    private val config = object : RemoteConfigRepository {
        override fun getConfig() = ScreenConfig(false)
        override fun getString(key: String) = ""
        override fun appConfig() = ConfigApp.fromJson(JSONObject())
        @Suppress("UNCHECKED_CAST")
        override val subscription: StateFlow<List<String>> = MutableStateFlow(AppParams.SUBSCRIPTION_IDS as List<String>)
    }

    private val manager = BillingManager(app, prefs, config)

    @After
    fun stop() = scope.cancel()

    private fun <T> collected(flow: kotlinx.coroutines.flow.Flow<T>): List<T> =
        CopyOnWriteArrayList<T>().also { out -> scope.launch { flow.collect { out += it } } }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun unpaidDeviceHasNoProductAndRestoreAndPurchaseFail() {
        val restores = collected(manager.restoreResults)
        val failures = collected(manager.purchaseFailures)

        assertNull(manager.productDetails("sub.recovery.weekly")?.value)
        manager.restorePurchases()
        manager.launchPurchaseFlow(
            org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get(),
            com.android.billingclient.api.BillingFlowParams.newBuilder(),
        )

        assertEquals(listOf(false), restores)
        // The purchase fails; billing reports itself unavailable once more when it tries to connect.
        assertTrue(failures.isNotEmpty())
        assertFalse(prefs.isPremium())
    }

    @Test
    fun aPurchaseBillingReportsMakesTheUserPremium() {
        val premium = collected(manager.pendingPurchaseCollector)
        val purchased = collected(manager.subscriptionPurchased())
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"sub.recovery.weekly",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""",
            "signature",
        )

        manager.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(purchase),
        )

        assertTrue(prefs.isPremium())
        waitFor { premium.isNotEmpty() && purchased.isNotEmpty() }
        assertEquals(listOf(true), premium)
        assertEquals(listOf(true), purchased)
    }

    @Test
    fun aCancelledPurchaseIsNoFailureAndNoPremium() {
        val purchased = collected(manager.subscriptionPurchased())
        val failures = collected(manager.purchaseFailures)

        manager.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
            null,
        )

        waitFor { purchased.isNotEmpty() }
        assertEquals(listOf(false), purchased)
        assertTrue(failures.isEmpty())
        assertFalse(prefs.isPremium())
    }
}
