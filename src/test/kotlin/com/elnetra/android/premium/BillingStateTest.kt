/*
 * Checks how billing handles a cancelled purchase, with no screen involved. A BillingManager is
 * built from the test's own preferences and a config stub that returns defaults, and it gets a
 * USER_CANCELED result straight through onPurchasesUpdated. Two flows are collected into lists
 * before that call, so every emission from then on lands in them. A polling wait then runs the
 * main looper until the purchased flow emits.
 */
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A rule of billing's state (the paywall's job, an unpaid device and a reported purchase, is
 * PremiumJobTest): a purchase the user cancels in the store's sheet is reported as not purchased,
 * is no failure, and makes no one premium.
 */
@RunWith(RobolectricTestRunner::class)
class BillingStateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)
    /**
     * Unconfined starts each collector at once in the launching thread, so collection is already
     * running when collected returns. The scope is cancelled after each test to stop the
     * collectors.
     */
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
        // Polls every 10 ms, idling the main looper each time, for at most 5000 ms of wall time.
        // It returns without failing when time runs out, so the asserts that follow report any
        // failure.
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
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
        // Exactly one emission, false: the cancel is reported once, as not purchased.
        assertEquals(listOf(false), purchased)
        assertTrue(failures.isEmpty())
        assertFalse(prefs.isPremium())
    }
}
