/*
 * Drives the splash screen end to end in an AppHost whose remote config defaults name an app-open
 * placement and one bottom placement. It then steps the main loop until the splash starts another
 * activity. The bottom slot's visible texts are read from the splash's bannerAdView the first time
 * it becomes visible, and the next started intent shows where the splash routed. Remote config
 * defaults are reset after each test and the paywall flag before each, since both outlive a single
 * test in the same process.
 */
package com.elnetra.android.ads

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AppOpenAdManager
import app.ads.manager.AdsManagerImpl
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injection.SingletonComponentImpl
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The job: with remote config naming the splash's app-open ad and its bottom banner, opening the
 * app shows the banner's placeholder at the bottom of the splash and plays the app-open ad,
 * through the app's own ads code, and the splash then routes on (a first open: the language screen);
 * named as a native placement, the same slot shows the native ad in its template's view.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobTest {

    @Before
    fun noPaywallLeftOpen() {
        // A process-wide flag: a paywall that an earlier test closed is finished but, under
        // Robolectric, never destroyed, so the flag it set may still be on.
        AppOpenAdManager.isPaywallVisible = false
    }

    @Test
    fun splashShowsItsAppOpenAdAndBottomBannerThenGoesOn() {
        val (host, graph) = appWith(
            "ad_places_banner_v3" to """[{"name":"splash_bottom","ad_type":"banner","ad_id":"banner-1","banner_type":"standard"}]""",
        )
        val (bannerTexts, next) = runSplash(host)

        assertEquals(listOf("Ad"), bannerTexts)
        // hasShownAd reads the app's ads manager, so this holds only if the app-open ad was played
        // through that manager.
        assertTrue((graph.adsManagerProvider.get() as AdsManagerImpl).hasShownAd("app_open_splash"))
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next?.component?.className)
    }

    /** The same bottom slot named as a native placement shows the ad in its template's view. */
    @Test
    fun splashBottomAsANativePlacementShowsTheNativeTemplate() {
        val (host, _) = appWith(
            "ad_places_native_v3" to """[{"name":"splash_bottom","ad_type":"native","ad_id":"native-1","native_template_type":"b"}]""",
        )
        val (slotTexts, next) = runSplash(host)

        assertTrue(slotTexts.containsAll(listOf("Placeholder ad", "A plain stand-in native ad.", "Open")))
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next?.component?.className)
    }

    /** The app with remote config naming the splash's app-open ad and the [bottom] placement. */
    private fun appWith(bottom: Pair<String, String>): Pair<AppHost, SingletonComponentImpl> {
        val host = AppHost()
        // The app's Hilt singleton component, cast to its generated class so its providers can be
        // reached directly.
        val graph = (host.app as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
        graph.remoteConfigRepositoryProvider.get() // the app's defaults first, then the server's answer
        // Set after the repository exists, so these values replace the app's own defaults instead
        // of being overwritten by them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>(
                "ad_places_app_open_v2" to """[{"name":"app_open_splash","ad_type":"app_open","ad_id":"open-1"}]""",
                bottom,
            )
        )
        return host to graph
    }

    /** Starts the app; returns the bottom slot's texts once it shows them, and the next screen. */
    private fun runSplash(host: AppHost): Pair<List<String>, android.content.Intent?> {
        host.start()
        val splash = host.current as SplashActivity
        var slotTexts = emptyList<String>()
        var next: android.content.Intent? = null
        // At most 300 steps. Once a started activity is seen, the remaining iterations do nothing.
        repeat(300) {
            if (next == null) {
                host.step()
                // Texts are captured only once, on the first step the slot is visible.
                if (slotTexts.isEmpty() && splash.binding.bannerAdView.visibility == View.VISIBLE) {
                    slotTexts = texts(splash.binding.bannerAdView)
                }
                // Robolectric's nextStartedActivity takes the intent off its queue, so the first
                // one found is kept.
                next = shadowOf(host.app).nextStartedActivity
            }
        }
        return slotTexts to next
    }

    @After
    fun appDefaultsAgain() {
        // Empty lists for all three keys, so a later test in the same process doesn't see these
        // placements.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("ad_places_app_open_v2" to "[]", "ad_places_banner_v3" to "[]", "ad_places_native_v3" to "[]")
        )
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view adds no text, and neither does anything under it. Text is collected depth
        // first, in child order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
