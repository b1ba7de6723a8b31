/*
 * Holds start-up state as flags, mostly on SplashViewModel, that each entry point checks before
 * acting. The collectors started in collectEvents may therefore call fetchRemoteConfig,
 * tryLoadAds, handleAdRetry, onReadyToContinue, navigateNext and launchMainScreen repeatedly and
 * in any order. tryLoadAds starts the first load, and handleAdRetry ends it, calling
 * onReadyToContinue at once only if remote config is already ready. onReadyToContinue shows the
 * app-open ad after the least splash time; later handleAdRetry calls retry it once or move on.
 * navigateNext keeps at most one delayed navigation in timer, and launchMainScreen routes on only
 * once.
 */
package com.elnetra.featurefirst.splash

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdsManager
import app.ads.AppOpenAdManager
import app.analytics.AnalyticsManager
import app.billing.BillingManager
import app.billing.BillingRepository
import app.data.timestamp.Analytics
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.RemoteConfigRepositoryImpl
import app.splash.CheckConnectivityCoroutine
import app.splash.MarkReadyAfter3sAltCoroutine
import app.splash.MarkReadyAfter3sCoroutine
import app.splash.NavigateAfter1500msCoroutine
import app.splash.NavigateIfAdsReadyCoroutine
import app.splash.PreloadSplashCoroutine
import app.splash.SplashDependencyGetter
import app.splash.SplashLifecycleRepeatCoroutine
import app.splash.SplashNavigationAction
import app.splash.SplashViewModel
import app.splash.launchFifthCollector
import app.splash.launchFirstCollector
import app.splash.launchFourthCollector
import app.splash.launchSecondCollector
import app.splash.launchSixthCollector
import app.splash.launchThirdCollector
import app.timer.CountdownTimer
import app.ui.util.ActivityExtensions
import com.elnetra.featurefirst.databinding.ActivitySplashBinding
import consent.ConsentManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notification.AppContextHolder
import state.FlowHolder
import tracking.AnalyticsHost

/**
 * The launcher screen. Hilt_SplashActivity injects the singletons below before onCreate; each is
 * resolved on first use (SplashDependencyGetter).
 *
 * The start: remote config is fetched (offline, CheckConnectivityCoroutine waits and opens the
 * connectivity settings); consent is asked for; once billing answered and consent is settled the
 * first ads load (the bottom ad and the interstitial), under the ad timeout; then the app-open ad
 * and the interstitial show, and SplashNavigationAction routes on. The countdown ends the splash
 * after its longest time whatever is still pending. The notification channel, the reminder and the
 * launcher shortcuts are set up off the main thread (PreloadSplashCoroutine).
 */
class SplashActivity : Hilt_SplashActivity(), AnalyticsHost {

    val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * Flags on the view model survive a configuration change, while isAdShowStarted and
     * isAdRetried below are activity fields that start false again after recreation.
     */
    val viewModel: SplashViewModel by viewModels()

    /**
     * A dagger.Lazy builds its object on the first get(), so injecting these before onCreate
     * creates none of them yet.
     */
    @Inject
    lateinit var appPreferencesLazy: Lazy<AppPreferences>

    @Inject
    lateinit var adsManagerLazy: Lazy<AdsManager>

    @Inject
    lateinit var analyticsManagerLazy: Lazy<AnalyticsManager>

    @Inject
    lateinit var remoteConfigRepositoryLazy: Lazy<RemoteConfigRepository>

    @Inject
    lateinit var appOpenAdManagerLazy: Lazy<AppOpenAdManager>

    @Inject
    lateinit var notificationHelperLazy: Lazy<AppContextHolder>

    @Inject
    lateinit var billingManagerLazy: Lazy<BillingRepository>

    @Inject
    lateinit var consentManagerLazy: Lazy<ConsentManager>

    /**
     * Each value is fetched through SplashDependencyGetter with its own index and then cast.
     * Kotlin's lazy caches it, so the getter runs at most once per field, and a wrong type fails
     * with ClassCastException on first access.
     */
    val appPreferences: AppPreferences by lazy { SplashDependencyGetter(this, 0)() as AppPreferences }
    val adsManager: AdsManager by lazy { SplashDependencyGetter(this, 6)() as AdsManager }
    val analyticsManager: AnalyticsManager by lazy { SplashDependencyGetter(this, 7)() as AnalyticsManager }
    val remoteConfigRepository: RemoteConfigRepository by lazy { SplashDependencyGetter(this, 8)() as RemoteConfigRepository }
    val appOpenAdManager: AppOpenAdManager by lazy { SplashDependencyGetter(this, 9)() as AppOpenAdManager }
    val billingManager: BillingRepository by lazy { SplashDependencyGetter(this, 11)() as BillingRepository }
    /**
     * Unlike the fields above, this one is read straight from its injected dagger.Lazy.
     */
    val consentManager: ConsentManager by lazy { consentManagerLazy.get() }

    /** The notification helper (the application context), for the set-up work. */
    val contextHolder = lazy(SplashDependencyGetter(this, 10))

    /** The remote config, as the set-up work reads it. */
    val remoteConfig: RemoteConfigRepository get() = remoteConfigRepository

    /** The app's settings, where the set-up work copies the reminder schedule. */
    val settings: AppPreferences get() = appPreferences

    /**
     * Written as kotlin.Lazy because the imported Lazy is dagger's; AnalyticsHost gets the same
     * analyticsManager instance.
     */
    override val analytics: kotlin.Lazy<AnalyticsManager> = lazy { analyticsManager }

    /**
     * The screen a launcher shortcut asked for ("UNINSTALL", "RecoveryPhoto", ...); empty when the
     * app was opened from its icon.
     */
    val shortcutTargetScreen: String by lazy { SplashDependencyGetter(this, 4)() as String }

    /** The app-open ad the splash shows, and the interstitial shown after it. */
    val appOpenPlacement = "app_open_splash"
    val interstitialPlacement = "inter_splash"

    /** The first-open ad click is logged once per splash. */
    var isAdClickLogged = false

    /** The delayed navigation now pending; cancelled when the splash routes on. */
    var timer: Job? = null

    /** Ticks once a second; after the splash's longest time the splash goes on. */
    var countDownTimer: CountdownTimer? = null

    /** The return from the connectivity settings: remote config is fetched again. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Registered from a property initializer because the Activity Result API requires
            // registration before the activity is started. On return, MarkReadyAfter3sAltCoroutine
            // runs again and the fetch restarts, checking connectivity first once more.
            lifecycleScope.launch { MarkReadyAfter3sAltCoroutine(this@SplashActivity) }
            fetchRemoteConfig()
        }

    /**
     * Set once onReadyToContinue starts the app-open ad. Until then, handleAdRetry ignores calls
     * that arrive after the first load has ended.
     */
    private var isAdShowStarted = false

    /** The app-open ad is tried again at most once. */
    private var isAdRetried = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Two events are logged at once on create, their names resolved through
        // SplashDependencyGetter.
        Analytics.logEvent(analyticsManager, SplashDependencyGetter(this, 2)() as String)
        Analytics.logEvent(analyticsManager, SplashDependencyGetter(this, 3)() as String)

        val splash = (remoteConfigRepository as RemoteConfigRepositoryImpl).splashConfig
        // The splash limits are copied from remote config on every onCreate, before the countdown
        // starts, because onTick reads maxSplashDuration. They are whatever the repository holds
        // at this point, since the fetch starts only at the end of onCreate.
        viewModel.adTimeoutMillis = splash.adTimeoutMillis
        viewModel.minSplashDuration = splash.minDurationMillis
        viewModel.maxSplashDuration = splash.maxDurationMillis

        // Collectors are launched before the fetch, so they are in place when its callback emits
        // on flowSource.
        collectEvents()
        lifecycleScope.launch { MarkReadyAfter3sCoroutine(this@SplashActivity) }
        lifecycleScope.launch { PreloadSplashCoroutine(this@SplashActivity) }
        startCountdown()
        fetchRemoteConfig()
    }

    private fun collectEvents() {
        // adsManager is read once and shared by three collectors; every flow is wrapped in
        // FlowHolder and passed with this activity to its collector function.
        val ads = adsManager
        // The billing repository is cast to BillingManager here, which fails for any other
        // implementation.
        lifecycleScope.launch(block = SplashLifecycleRepeatCoroutine(this, billingManager as BillingManager, this))
        lifecycleScope.launch { launchFirstCollector(this@SplashActivity, FlowHolder(consentManager.consentEvents), this@SplashActivity) }
        lifecycleScope.launch { launchSecondCollector(this@SplashActivity, FlowHolder(appOpenAdManager.adResults), this@SplashActivity) }
        lifecycleScope.launch { launchThirdCollector(this@SplashActivity, FlowHolder(ads.adActions), this@SplashActivity) }
        lifecycleScope.launch { launchFourthCollector(this@SplashActivity, FlowHolder(ads.adLoadResults), this@SplashActivity) }
        lifecycleScope.launch {
            // Only AdClicked actions reach the fifth collector, reduced to their placement names.
            val clicks = ads.adActions.filterIsInstance<app.ads.AdClicked>().map { it.placeName }
            launchFifthCollector(this@SplashActivity, FlowHolder(clicks), this@SplashActivity)
        }
        lifecycleScope.launch { launchSixthCollector(this@SplashActivity, viewModel.flowSource, this@SplashActivity) }
    }

    private fun startCountdown() {
        // The first tick whose value reaches maxSplashDuration sets isTimeout and schedules
        // NavigateAfter1500msCoroutine into timer; isTimeout keeps later ticks from scheduling
        // again. With a maximum of 8000, ticks of 7000 then 8000 act only on 8000.
        countDownTimer = object : CountdownTimer(1_000L, 1_000L) {
            override fun onTick(elapsed: Long) {
                if (elapsed >= viewModel.maxSplashDuration && !viewModel.isTimeout) {
                    viewModel.isTimeout = true
                    timer = lifecycleScope.launch { NavigateAfter1500msCoroutine(this@SplashActivity) }
                }
            }
        }.also { it.start() }
    }

    /**
     * Fetches remote config; offline, waits for the network instead. Once the fetch ended the
     * consent step runs and "config ready" goes to the splash flow.
     */
    fun fetchRemoteConfig() {
        // Offline, no fetch starts. CheckConnectivityCoroutine takes over, and the return from
        // settings calls this again through resultLauncher.
        if (!ActivityExtensions.isOnline(this)) {
            lifecycleScope.launch { CheckConnectivityCoroutine(this@SplashActivity, this@SplashActivity) }
            return
        }
        val config = remoteConfigRepository as RemoteConfigRepositoryImpl
        config.fetchRemoteConfig {
            // The callback may arrive after the screen has closed, and then it does nothing, not
            // even the emit.
            if (isFinishing || isDestroyed) return@fetchRemoteConfig
            // isConsentRequested lives on the view model, so neither a refetch nor a recreated
            // activity asks for consent twice.
            if (!viewModel.isConsentRequested) {
                viewModel.isConsentRequested = true
                consentManager.requestConsent(this, config.isEuConsentEnabled)
            }
            // Emits on every completed fetch, so a second fetch after the settings screen emits
            // true again.
            lifecycleScope.launch { viewModel.flowSource.emit(true) }
        }
    }

    /** Loads the first ads once billing answered and consent is settled; once per splash. */
    fun tryLoadAds() {
        // All three flags are checked together. isRequestInProgress is set just below and not
        // cleared here, so later calls return early and the load starts at most once per view
        // model.
        if (!viewModel.isAdDismissed || !viewModel.isReadyToNavigate || viewModel.isRequestInProgress) return
        viewModel.isRequestInProgress = true
        // Stays true until handleAdRetry ends the first load.
        viewModel.isAdRequestPending = true
        adsManager.loadAnchoredAd(this, "splash_bottom")
        if (adsManager.isPlaceEnabled(interstitialPlacement)) {
            // With the interstitial enabled, the first load ends only when handleAdRetry is later
            // called.
            adsManager.preloadActionAd(this, interstitialPlacement)
        } else {
            // No interstitial to wait for: the first load is over at once.
            handleAdRetry(false)
        }
    }

    /**
     * Config is ready and the first load is over: the app-open ad shows (once), when the splash
     * has been on screen for its least time.
     */
    fun onReadyToContinue() {
        if (isAdShowStarted || isFinishing) return
        isAdShowStarted = true
        // A zero or negative splashStartTime counts as now, which makes the wait the full least
        // time. With a least time of 3000 ms and a start of 10000, now 11200 gives a wait of 1800
        // ms. Now 14000 gives -1000, which is coerced to 0, so the ad shows at once.
        val start = viewModel.splashStartTime.takeIf { it > 0 } ?: SystemClock.elapsedRealtime()
        val wait = viewModel.minSplashDuration - (SystemClock.elapsedRealtime() - start)
        lifecycleScope.launch {
            delay(wait.coerceAtLeast(0))
            appOpenAdManager.showAd(this@SplashActivity, appOpenPlacement)
        }
    }

    /**
     * An ad load ended. Before the ads show this ends the first load; while they show, an ad that
     * could not show is tried once more where [retryable], else the splash goes on.
     */
    fun handleAdRetry(retryable: Boolean) {
        // The first call, whatever retryable says, only ends the first load; it moves on to the
        // app-open ad only when remote config is already ready.
        if (!viewModel.isFirstLoadDone) {
            viewModel.isFirstLoadDone = true
            viewModel.isAdRequestPending = false
            if (viewModel.isRemoteConfigReady) onReadyToContinue()
        } else if (isAdShowStarted) {
            // A retryable failure retries the app-open ad once, and never after the countdown's
            // timeout; every other case moves on.
            if (retryable && !isAdRetried && !viewModel.isTimeout) {
                isAdRetried = true
                appOpenAdManager.showAd(this, appOpenPlacement)
            } else {
                navigateNext()
            }
        }
    }

    /** An ad of the splash is requested or on screen. */
    fun onAdShown() {
        // The count lives on the view model and is only logged here.
        viewModel.shownAds++
        Log.i("Splash", "ad shown (${viewModel.shownAds})")
    }

    /** An ad failed: the splash goes on without it. */
    fun onAdError() {
        // Before the ads show, this just ends the first load; after the show has started, it goes
        // straight to navigateNext with no retry.
        handleAdRetry(false)
    }

    /** The ads are done: main opens (after a short wait where the bottom ad is on screen). */
    fun navigateNext() {
        if (viewModel.isSplashFinished) return
        // The pending job is cancelled first, so any delayed navigation already in timer, such as
        // the countdown's, is replaced by this one.
        timer?.cancel()
        timer = lifecycleScope.launch { NavigateIfAdsReadyCoroutine(this@SplashActivity) }
    }

    /** Routes on from the splash (SplashNavigationAction), once. */
    fun launchMainScreen() {
        if (viewModel.isSplashFinished || isFinishing) return
        // The flag is set before routing, so any call made during SplashNavigationAction stops at
        // the guard.
        viewModel.isSplashFinished = true
        SplashNavigationAction(this, 0).invoke()
    }

    /** Resumes the splash flow where it waits (the ads); SplashNavigationAction's other step. */
    fun continueSplash() {
        // tryLoadAds has its own guards, so calling this more than once never loads twice.
        tryLoadAds()
    }

    override fun onDestroy() {
        countDownTimer?.running = false
        super.onDestroy()
    }

    companion object {
        /**
         * The same key string is used as a literal by IntroV2Activity and LanguageActivity.
         */
        const val KEY_SHORTCUT_TARGET_SCREEN = "KEY_SHORTCUT_TARGET_SCREEN"
    }
}
