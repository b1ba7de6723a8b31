package com.elnetra.android.premium

import android.os.Looper
import app.billing.BillingManager
import app.prefs.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.ui.BaseMainActivity
import com.elnetra.featuremain.ui.ScreenAction
import com.elnetra.featuremain.ui.iap.IapActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The paywall from the start, on a device without Play Store (an unpaid one): it opens from home,
 * shows no product (its own texts), a purchase and a restore end in their failed messages, and
 * closing it returns home; a purchase that billing reports (the test's own call) makes the app
 * premium, and the ads stop.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumJobTest {

    @Test
    fun paywallOnAnUnpaidDevice() {
        val host = AppHost().start().run(15_000)
        val app = host.app
        (host.current as BaseMainActivity).handleScreenAction(ScreenAction.OpenIap)
        host.run(1_000)

        val paywall = host.current as IapActivity
        assertTrue(host.visibleTexts().contains(app.getString(R.string.all_upgrade_now)))

        paywall.binding.tvAction.performClick()
        host.run(500)
        assertTrue(host.visibleTexts().contains(app.getString(R.string.iap_subscription_failed)))

        paywall.binding.tvRestore.performClick()
        host.run(2_000)
        assertTrue(host.visibleTexts().contains(app.getString(R.string.iap_restore_failed)))

        paywall.binding.btnClose.performClick()
        host.run(2_000)
        assertTrue(paywall.isFinishing)
        assertFalse(AppPreferences(app).isPremium())
    }

    @Test
    fun aPurchaseBillingReportsStopsTheAds() {
        val host = AppHost().start().run(15_000)
        val main = host.current as BaseMainActivity
        // The app's one BillingManager, as the screens are given it.
        val component = (main.application as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
        val billing = (component as injection.SingletonComponentImpl).billingManagerProvider.get() as BillingManager
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"${host.app.packageName}","productId":"sub.recovery.weekly",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""",
            "signature",
        )
        billing.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            listOf(purchase),
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences(host.app).isPremium())
        // The next ad the home asks for is refused: the ads manager now reports premium.
        main.navigator.loadAnchoredAd(main, "anchored_main_bottom")
        host.run(1_000)
        assertTrue(main.navigator.premiumState.value)
    }
}
