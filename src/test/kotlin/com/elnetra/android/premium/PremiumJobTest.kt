/*
 * Drives the paywall through the whole app. The app starts with an app locale already set, the
 * home's premium icon opens IapActivity, and its action, restore and close buttons are clicked in
 * turn, with each resulting message read from the visible texts. The test then reaches the app's
 * singleton BillingManager through the Hilt component and feeds it an OK purchase, as the store
 * would. It finishes by checking the premium flag and the navigator's premium state.
 */
package com.elnetra.android.premium

import android.app.LocaleManager
import android.os.LocaleList
import android.os.Looper
import app.billing.BillingManager
import app.prefs.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.ui.BaseMainActivity
import com.elnetra.featuremain.ui.iap.IapActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The paywall from the start, on a device without Play Store (an unpaid one): it opens from home,
 * shows no product (its own texts), a purchase and a restore end in their failed messages, and
 * closing it returns home; then a purchase that billing reports (the test's own call) makes the
 * app premium, and the ads stop.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumJobTest {

    @Test
    fun paywallOnAnUnpaidDevice() {
        val app = RuntimeEnvironment.getApplication()
        // A returning user (the language was chosen at an earlier open): the splash goes home.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        // The locale must be set before start. Without it the first screen is the language list,
        // and the findViewById for the premium icon below throws.
        val host = AppHost().start().run(15_000)
        // The home's premium icon.
        host.current!!.findViewById<android.view.View>(R.id.iv_premium)!!.performClick()
        host.run(1_000)

        // The cast throws if the icon's click opened any other screen.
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
        // isFinishing on the kept reference shows the paywall has closed. Premium is still false
        // because no purchase has succeeded yet.
        assertTrue(paywall.isFinishing)
        assertFalse(AppPreferences(app).isPremium())

        // A purchase billing reports (the test's own call, as the store would) makes the user
        // premium: the home's next ad is refused and the ads manager reports premium.
        val main = host.current as BaseMainActivity
        // Reaches the singleton component through the Hilt application, so the purchase goes to
        // the app's own BillingManager rather than a newly built one.
        val component = (main.application as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()
        val billing = (component as injection.SingletonComponentImpl).billingManagerProvider.get() as BillingManager
        // The Purchase is built from raw JSON and a signature string, with the package name taken
        // from the running app.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"sub.recovery.weekly",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token","acknowledged":true}""",
            "signature",
        )
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        // Idling the main looper lets any work the update posted run before isPremium is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppPreferences(app).isPremium())
        // The ad request and the run both come before premiumState is read, so the check sees the
        // state after the navigator has handled the request.
        main.navigator.loadAnchoredAd(main, "anchored_main_bottom")
        host.run(1_000)
        assertTrue(main.navigator.premiumState.value)
    }
}
