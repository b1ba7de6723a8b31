/*
 * Exercises AdsManagerImpl and AppOpenAdManager from the app's Hilt graph against a plain
 * Activity, with remote config defaults naming one placement per ad kind, including one disabled
 * interstitial. Results are observed by collecting the managers' flows on an unconfined scope into
 * lists, and the main looper is idled so loads and shows run, which lets each test check what was
 * emitted before and after a step. StandInAds.noFill, the paywall flag, the remote config defaults
 * and the collecting scope are all reset after each test, because they are shared across the
 * process.
 */
package com.elnetra.android.ads

import android.app.Activity
import android.os.Looper
import app.ads.AdDismissed
import app.ads.AdErrorType
import app.ads.AdImpression
import app.ads.AdLoadFailure
import app.ads.AdResult
import app.ads.AppOpenAdManager
import app.ads.BannerAdLoaded
import app.ads.InterstitialAdShown
import app.ads.NativeAdLoaded
import app.ads.manager.AdsManagerImpl
import app.prefs.AppPreferences
import com.elnetra.android.host.AppHost
import com.google.android.gms.ads.StandInAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injection.SingletonComponentImpl
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rules of the ads engine (AdsManagerImpl, AppOpenAdManager) with remote config's placements: an
 * action's interstitial shows before the action goes on; a disabled placement, a failed load and
 * a premium user leave the screen without an ad while the action still goes on; the app-open ad
 * shows on coming back, not over the paywall; a purchase turns the ads off at once; each slot of
 * a placement gets its own ad.
 */
@RunWith(RobolectricTestRunner::class)
class AdsRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Unconfined starts each collector at once in the caller, so it is subscribed before the next
     * step of the test runs.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * A getter, so the component is looked up again on each use.
     */
    private val graph get() = (app as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
    /**
     * Created on first use: a set-up plain Activity passed as the host of loads and shows.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * action_restore_file is the only disabled placement, which the disabled-placement test relies
     * on.
     */
    private val placements = mapOf<String, Any>(
        "ad_places_app_open_v2" to """[{"name":"app_open_splash","ad_type":"app_open","ad_id":"open-1"}]""",
        "ad_places_banner_v3" to """[{"name":"splash_bottom","ad_type":"banner","ad_id":"banner-1","banner_type":"standard"}]""",
        "ad_places_native_v3" to """[{"name":"introduction_anchored_v2_bottom","ad_type":"native","ad_id":"native-1","native_template_type":"b"}]""",
        "ad_places_fullscreen_v3" to """[{"name":"action_delete","ad_type":"interstitial","ad_id":"inter-1"},
            {"name":"action_restore_file","ad_type":"interstitial","ad_id":"inter-2","is_enable":false}]""",
    )

    @Before
    fun noPaywallLeftOpen() {
        // A process-wide flag: a paywall that an earlier test closed is finished but, under
        // Robolectric, never destroyed, so the flag it set may still be on.
        AppOpenAdManager.isPaywallVisible = false
    }

    @After
    fun tearDown() {
        StandInAds.noFill = false
        AppOpenAdManager.isPaywallVisible = false
        scope.cancel()
        // mapValues keeps every key but empties its list.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(placements.mapValues { "[]" }) // the app's defaults again
    }

    private fun ads(): AdsManagerImpl {
        AppHost.startLibraries(app)
        graph.remoteConfigRepositoryProvider.get() // the app's defaults first, then the server's answer
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(placements)
        return graph.adsManagerProvider.get() as AdsManagerImpl
    }

    private fun <T> collect(flow: Flow<T>): MutableList<T> =
        CopyOnWriteArrayList<T>().also { out -> scope.launch { flow.collect { out += it } } }

    /**
     * Runs every task queued on the main looper. Posted steps of a load or a show happen only when
     * this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun actionInterstitialShowsBeforeTheActionGoesOn() {
        val ads = ads()
        val order = collect(ads.interstitialResults)
        val actions = collect(ads.dismissedActions)
        // The preload is idled through before the show, so the show finds the ad already loaded.
        ads.preloadActionAd(activity, "action_delete")
        idle()
        ads.showActionAd(activity, "action_delete")
        assertTrue(actions.isEmpty()) // the action waits for the ad
        idle()
        assertTrue(order.first() is InterstitialAdShown)
        assertEquals(listOf("action_delete"), actions)
        assertTrue(ads.hasShownAd("action_delete"))
    }

    @Test
    fun disabledPlacementLoadsNothingAndItsActionGoesOnAtOnce() {
        val ads = ads()
        val results = collect(ads.adActions)
        // No load starts for a disabled placement, so nothing is emitted even after idling.
        ads.preloadActionAd(activity, "action_restore_file")
        idle()
        assertTrue(results.isEmpty())
        ads.showActionAd(activity, "action_restore_file")
        // AdDismissed arrives from showActionAd itself, without idling: the action goes on at
        // once.
        assertEquals(listOf("action_restore_file"), results.filterIsInstance<AdDismissed>().map { it.placeName })
        assertTrue(!ads.hasShownAd("action_restore_file"))
    }

    @Test
    fun failedLoadHidesTheSlotAndLetsTheActionGoOn() {
        // Every ad load fails from here until tearDown resets the flag.
        StandInAds.noFill = true
        val ads = ads()
        val actions = collect(ads.adActions)
        val slots = collect(ads.adLoadResults)
        ads.loadAnchoredAd(activity, "splash_bottom")
        ads.preloadActionAd(activity, "action_delete")
        idle()
        val failures = actions.filterIsInstance<AdLoadFailure>()
        assertEquals(setOf("splash_bottom", "action_delete"), failures.map { it.placeName }.toSet())
        assertTrue(failures.all { it.errorType == AdErrorType.LoadFailed })
        // The slot sized for the banner is hidden again (position 0), and no banner came.
        assertTrue(slots.any { it is AdImpression && it.placeName == "splash_bottom" && it.count == 0 })
        assertTrue(slots.none { it is BannerAdLoaded })

        // With the load failed, showing still releases the action, and the placement doesn't count
        // as shown.
        ads.showActionAd(activity, "action_delete")
        idle()
        assertEquals(listOf("action_delete"), actions.filterIsInstance<AdDismissed>().map { it.placeName })
        assertTrue(!ads.hasShownAd("action_delete"))
    }

    @Test
    fun premiumUserGetsNoAdAndTheFlowGoesOn() {
        // The premium flag is set before the manager is fetched.
        AppPreferences(app).isEnable = true
        val ads = ads()
        val actions = collect(ads.adActions)
        val slots = collect(ads.adLoadResults)
        val appOpen = graph.appOpenAdManagerProvider.get() as AppOpenAdManager
        val appOpenResults = collect(appOpen.adResults)

        ads.loadAnchoredAd(activity, "splash_bottom")
        ads.preloadActionAd(activity, "action_delete")
        ads.showActionAd(activity, "action_delete")
        appOpen.showAd(activity, "app_open_splash")
        var rewarded = false
        ads.showRewardedAd(activity, "reward_unlock") { rewarded = true }
        idle()

        assertTrue(slots.isEmpty())
        // Exactly one load failure is reported, and its reason is NotEnabled.
        assertEquals(AdErrorType.NotEnabled, actions.filterIsInstance<AdLoadFailure>().single().errorType)
        // Both the action interstitial and the rewarded request go on as dismissed; reward_unlock
        // is in none of the placements.
        assertEquals(listOf("action_delete", "reward_unlock"), actions.filterIsInstance<AdDismissed>().map { it.placeName })
        assertTrue(appOpenResults.single() is AdResult.Closed)
        // The reward callback never ran, and neither ad counts as shown.
        assertTrue(!rewarded && !ads.hasShownAd("app_open_splash") && !ads.hasShownAd("action_delete"))
    }

    @Test
    fun comingBackFromTheBackgroundShowsTheAppOpenAdButNotOverThePaywall() {
        val ads = ads()
        val appOpen = graph.appOpenAdManagerProvider.get() as AppOpenAdManager
        val results = collect(appOpen.adResults)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // Leaving and resuming the activity is what brings the app-open ad here; showAd isn't
        // called.
        screen.pause().stop().restart().start().resume()
        idle()
        assertEquals(1, results.count { it is AdResult.Shown && it.placeName == "app_open_splash" })
        assertTrue(ads.hasShownAd("app_open_splash"))

        // With the paywall flag on, the next return shows nothing and Closed is emitted instead,
        // so the Shown count stays at one.
        AppOpenAdManager.isPaywallVisible = true
        screen.pause().stop().restart().start().resume()
        idle()
        assertEquals(1, results.count { it is AdResult.Shown })
        assertTrue(results.last() is AdResult.Closed)
    }

    @Test
    fun becomingPremiumTurnsTheAdsOffAtOnce() {
        val ads = ads()
        val premium = collect(ads.premiumState)
        AppPreferences(app).isEnable = true // as billing records a purchase
        idle()
        // The collector gets the current false first, then true once the preference changes,
        // without a new manager being built.
        assertEquals(listOf(false, true), premium)
        assertTrue(!ads.isPlaceEnabled("action_delete"))
    }

    @Test
    fun eachSlotOfAPlacementGetsItsOwnAd() {
        val ads = ads()
        val slots = collect(ads.adLoadResults)
        // Two preloads of one placement for positions 1 and 2. Nothing is emitted until each
        // position's loadAnchoredAd call comes.
        ads.preloadAnchoredAd(activity, "introduction_anchored_v2_bottom", 1)
        ads.preloadAnchoredAd(activity, "introduction_anchored_v2_bottom", 2)
        idle()
        assertTrue(slots.isEmpty()) // preloads wait for their page
        ads.loadAnchoredAd(activity, "introduction_anchored_v2_bottom", 2)
        ads.loadAnchoredAd(activity, "introduction_anchored_v2_bottom", 1)
        idle()
        val loaded = slots.filterIsInstance<NativeAdLoaded>()
        // The ads arrive in the order of the load calls, 2 then 1, not in the order of the
        // preloads.
        assertEquals(listOf(2, 1), loaded.map { it.position })
        // Two distinct ad objects: no ad is shared between the slots.
        assertTrue(loaded[0].nativeAd !== loaded[1].nativeAd)
    }
}
