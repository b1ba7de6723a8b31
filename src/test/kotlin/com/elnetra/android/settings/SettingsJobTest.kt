/*
 * Exercises the settings rows and the rating sheet through AppHost. openSettings sets an app
 * locale so the app opens on MainActivity, taps the gear icon and checks that settings fill the
 * main container. rate then opens the rating sheet from settings and sets the stars. Intents that
 * leave the app are read from the host's outsideIntents. The rating outcome is read from a fresh
 * AppPreferences after the clicks.
 */
package com.elnetra.android.settings

import android.app.LocaleManager
import android.content.Intent
import android.os.LocaleList
import android.view.View
import app.prefs.AppPreferences
import app.rating2.RateStarBottomSheet
import app.settings.SettingsFragment
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The job: from home the user opens settings, whose rows share the app and open the privacy
 * policy, and rates the app: a low rating thanks the user, a high one opens the store.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    /**
     * The Robolectric application, used to set the locale and to read strings and preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** A returning user on home, with settings opened from its gear icon. */
    private fun openSettings(): Pair<AppHost, MainActivity> {
        // Without a chosen app locale, the splash goes to the language screen instead of home, as
        // SplashRoutingTest shows.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        val host = AppHost().start().run(20_000)
        val main = host.current as MainActivity
        main.findViewById<View>(R.id.iv_setting)!!.performClick()
        host.run(1_000)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is SettingsFragment)
        return host to main
    }

    /** Taps "Rate us" and gives [stars]; returns the sheet once its button is labelled for them. */
    private fun rate(host: AppHost, main: MainActivity, stars: Float): RateStarBottomSheet {
        main.findViewById<View>(R.id.tv_rate_app)!!.performClick()
        host.run(500)
        // The prompt's pause (a second) runs on the IO dispatcher, on the real clock.
        Thread.sleep(1_200)
        // The looper runs again after the sleep, so that the sheet posted after the pause is
        // actually added before it is looked up.
        host.run(2_500)
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<RateStarBottomSheet>().single()
        // Setting the rating directly, with no touch, is enough to relabel the action button, as
        // both tests check.
        sheet.binding.ratingBar.rating = stars
        return sheet
    }

    @Test
    fun settingsRowsActAndALowRatingThanksTheUser() {
        val (host, main) = openSettings()

        main.findViewById<View>(R.id.tv_share_app)!!.performClick()
        main.findViewById<View>(R.id.tv_privacy_policy)!!.performClick()
        host.run(500)
        // Share goes out through a chooser intent, and privacy policy through an intent whose data
        // is the policy link string.
        assertTrue(host.outsideIntents.any { it.action == Intent.ACTION_CHOOSER })
        assertTrue(host.outsideIntents.any { it.dataString == app.getString(R.string.link_policy) })

        // Two stars counts as a low rating: the button submits the rating instead of leading to
        // the store.
        val sheet = rate(host, main, 2f)
        assertEquals(app.getString(R.string.rate_rating_action), sheet.binding.btnRateAction.text)
        // The first click turns the same sheet to the thanks title. The second click is what leads
        // to the preferences checked below.
        sheet.binding.btnRateAction.performClick()
        host.run(500)
        assertEquals(app.getString(R.string.rate_thanks_title), sheet.binding.tvTitle.text)
        sheet.binding.btnRateAction.performClick()
        host.run(2_000)
        // After a low rating the prompt is marked as shown but stays enabled.
        assertTrue(AppPreferences(app).isRatingShown)
        assertTrue(AppPreferences(app).ratingPromptEnabled)
    }

    @Test
    fun aHighRatingOpensTheStore() {
        val (host, main) = openSettings()
        val sheet = rate(host, main, 5f)
        // Five stars relabels the button to go to the store instead.
        assertEquals(app.getString(R.string.rate_rating_on_store), sheet.binding.btnRateAction.text)
        sheet.binding.btnRateAction.performClick()
        host.run(1_000)
        // The store intent's details link carries this app's own package name.
        assertTrue(host.outsideIntents.any { it.dataString == "https://play.google.com/store/apps/details?id=${app.packageName}" })
        assertTrue(AppPreferences(app).isRated)
    }
}
