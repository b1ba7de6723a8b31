/*
 * Wires injected services, a view model and a view binding into one lifecycle. onCreate runs
 * initData, setupUi, observeFlows and onViewsReady in that order, and observeFlows routes UI
 * events, ad actions, network state, window layout and screen names into private handlers. The
 * view model's screenReady flag, false from onPause and true from onResume, decides whether a UI
 * event is applied at once or deferred and replayed on resume. Ads are released in onStop or in
 * onDestroy, chosen by the remote releaseAdsOnStop setting, and onStart may restart the task at
 * the main activity. Companion helpers put fragments into containerId under their class name as
 * tag.
 */
package com.elnetra.base.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import app.ads.ActionResource
import app.ads.AdErrorType
import app.ads.AdImpression
import app.ads.AdLoadFailure
import app.ads.AdLoadResult
import app.ads.AdLoaded
import app.ads.AdsManager
import app.ads.BannerAdLoaded
import app.ads.BannerAdPlaceRequest
import app.ads.NativeAdLoaded
import app.ads.NativeAdPlaceRequest
import app.analytics.AnalyticsManager
import app.concurrent.AppExecutors
import app.config.RemoteConfigRepository
import app.core.NetworkConnectionManager
import app.crash.CrashHandler
import app.data.timestamp.Analytics
import app.dialog.DialogStyle
import app.events.UiEvent
import app.extensions.setAnimationByType
import app.main.MainActivityRef
import app.navigation.AppOpenAdManager
import app.observe.observe
import app.prefs.AppPreferences
import app.screen.BackPressedCallback
import app.screen.LayoutInfoChanged
import app.screen.ScreenViewModel
import app.screens.FilterHost
import app.mirazo.MiraZoCallbacks
import app.ui.util.gone
import app.ui.util.show
import com.bumptech.glide.Glide
import com.elnetra.base.BaseApp
import app.activity.ActivityExtensions
import extensions.hideSystemBars
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import dagger.Lazy
import initialization.FlowHolderProvider
import javax.inject.Inject

/**
 * Base class for all activities in the application.
 * Handles lifecycle events, flow observation, and setup of UI components in a consistent way.
 *
 * @param layoutRes Layout resource ID for the activity
 */
abstract class BaseFeatureActivity<E : UiEvent, VM : ScreenViewModel, VB : ViewBinding>(
    @LayoutRes layoutRes: Int,
) : AppCompatActivity(layoutRes) {
    /**
     * The root of this binding gets the insets listener in onCreate, so it must be usable by then.
     */
    abstract val binding: VB

    /**
     * Injected as Lazy so each service is created only on first get; the by-lazy properties call
     * get once and keep the result. Reading them before injection fills these lateinit fields
     * throws.
     */
    @Inject
    lateinit var prefsLazy: Lazy<AppPreferences>

    @Inject
    lateinit var routerLazy: Lazy<AdsManager>

    @Inject
    lateinit var adLazy: Lazy<AnalyticsManager>

    /**
     * Declared before adConfigLazy; this works because the lazy block only runs on first read.
     */
    val adConfig: RemoteConfigRepository by lazy { adConfigLazy.get() }

    @Inject
    lateinit var adConfigLazy: Lazy<RemoteConfigRepository>

    @Inject
    lateinit var windowInfoLazy: Lazy<NetworkConnectionManager>
    private val windowStore: NetworkConnectionManager by lazy { windowInfoLazy.get() }

    @Inject
    lateinit var remoteConfigLazy: Lazy<AppExecutors>
    private val lifecycleHelper: AppExecutors by lazy { remoteConfigLazy.get() }

    @Inject
    lateinit var interstitialLazy: Lazy<AppOpenAdManager>
    private val interstitialHolder: AppOpenAdManager by lazy { interstitialLazy.get() }

    /**
     * Assigned in onCreate just before observeFlows reads windowLayoutInfo from it; an earlier
     * read throws UninitializedPropertyAccessException.
     */
    lateinit var windowInfoTracker: WindowInfoTracker

    val prefs: AppPreferences by lazy { prefsLazy.get() }
    val navigator: AdsManager by lazy { routerLazy.get() }
    val adRepository: AnalyticsManager by lazy { adLazy.get() }
    /**
     * Added to the back dispatcher only if shouldHandleBackPress returns true during onCreate.
     */
    private val backPressedCallback = BackPressedCallback(this)
    /**
     * Always true, so the hideSystemBars calls depend only on viewModel.isConnected().
     */
    val isAnalyticsEnabled = true

    abstract val viewModel: VM
    /**
     * Fragment container used by addFragment and replaceFragment.
     */
    abstract val containerId: Int

    /**
     * Runs only on a fresh creation, not when savedInstanceState is restored.
     */
    abstract fun initData()

    @CallSuper
    open fun setupUi() {}

    @CallSuper
    open fun observeFlows() {
        // UI events are collected from CREATED on; handleUiEvent itself holds them back until
        // onResume marks the screen ready.
        this.observe(
            flow = viewModel.flowHolder,
            minState = Lifecycle.State.CREATED,
            action = ::handleUiEvent
        )
        // Follows the same switch as ad release: with releaseAdsOnStop, actions are collected only
        // while STARTED, matching releaseAds in onStop; otherwise from CREATED, matching
        // releaseAds in onDestroy.
        this.observe(
            flow = navigator.adActions,
            minState =
                if (adConfig.appConfig().releaseAdsOnStop
                ) Lifecycle.State.STARTED else Lifecycle.State.CREATED,
            action = ::handleAdsCall
        )
        // Uses RESUMED, the strictest state passed here, because handleNetworkState may call
        // onAdsReady.
        this.observe(
            flow = windowStore.networkState,
            minState = Lifecycle.State.RESUMED,
            action = ::handleNetworkState,
        )
        this.observe(
            flow = windowInfoTracker.windowLayoutInfo(this),
            minState = Lifecycle.State.STARTED,
            action = ::handleDisplayFeature,
        )
        // No minState is passed, so the default of observe applies.
        this.observe(
            flow = navigator.screenNameFlow,
            action = ::handleScreenName,
        )
    }

    @CallSuper
    open fun onViewsReady() {}

    open fun onAdsReady() {}

    open fun releaseAds() {}

    /**
     * Read once in onCreate; a later change of the result neither adds nor removes the back
     * callback.
     */
    open fun shouldHandleBackPress() = false

    /** System back, for an activity whose [shouldHandleBackPress] is true; by default the view model's back. */
    open fun handleBackPress() {
        viewModel.onBackPressed()
    }

    final override fun attachBaseContext(base: Context) {
        // Caps the font scale at 1.7: a user scale of 2.0 becomes 1.7, while 1.3 leaves the
        // configuration untouched and no override is applied. The override is set before
        // super.attachBaseContext runs.
        val config = Configuration(base.resources.configuration)
        if (config.fontScale > 1.7) {
            config.fontScale = 1.7f
            applyOverrideConfiguration(config)
        }
        super.attachBaseContext(base)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        Log.i("AppScreen", javaClass.simpleName + " onConfigurationChanged")
        // Glide.with throws for a destroyed activity, so the call is skipped once the activity is
        // finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            Glide.with(this)
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState If the activity is being re-initialized after a previous shutdown,
     * this contains the most recent state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate sets up the window and the layout.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Use a custom uncaught exception handler
        if (!ActivityExtensions.isSandboxBuild(this) && adConfig.appConfig().enableCrashHandler) {
            // Only outside sandbox builds and when remote config enables it; the default handler
            // is process-wide, so it covers every thread, not only this activity.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        }

        if (savedInstanceState == null) {
            Log.i("AppScreen", javaClass.simpleName + " onCreate savedInstanceState is null")
        } else {
            Log.i("AppScreen", javaClass.simpleName + " onCreate savedInstanceState is non null")
        }

        // Registered recursively so fragments in child fragment managers also report to
        // MiraZoCallbacks; each onCreate registers a new instance.
        val fragmentLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
            MiraZoCallbacks(FlowHolderProvider.holder)
        // Register with recursive=true to automatically handle nested childFragmentManagers
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks, true
        )

        windowInfoTracker = WindowInfoTracker.getOrCreate(this)

        if (isAnalyticsEnabled) {
            if (viewModel.isConnected()) {
                hideSystemBars()
            }
        }

        // Configure back button handling
        if (shouldHandleBackPress()) {
            // Tied to this activity as lifecycle owner, so the dispatcher drops the callback when
            // the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }

        // Insets go to the overridable applyWindowInsets; the default here consumes them without
        // padding anything.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        // Initialize common data
        if (savedInstanceState == null) initData()

        // Set up UI components
        setupUi()

        // Observe state flows
        observeFlows()

        // Notify child classes that views are ready
        onViewsReady()
    }

    /**
     * Called from handleAdsCall for each AdLoaded, with its place name; subclasses compare the
     * name with their own ad slot.
     */
    @CallSuper
    open fun onAdPlaceLoad(adPlaceName: String) {

    }

    open fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Events arriving while paused are only flagged here; sendEvent already kept the event, and
     * onResume replays it through eventDeferred.
     */
    private fun handleUiEvent(value: UiEvent) {
        if (viewModel.screenReady) {
            setCurrentEvent(value)
        } else {
            // One boolean flag: several events arriving while paused still lead to a single
            // replay, of whatever viewModel.pendingEvent holds at resume.
            viewModel.eventDeferred = true
        }
    }

    @CallSuper
    open fun setCurrentEvent(event: UiEvent) {
        // Kept on the view model, which is where onResume reads the event back for replay.
        viewModel.pendingEvent = event
    }

    private fun handleAdsCall(uiResource: ActionResource) {
        // Only AdLoaded leads to a call, to onAdPlaceLoad.
        when (uiResource) {
            is AdLoaded -> {
                onAdPlaceLoad(uiResource.placeName)
            }

            is AdLoadFailure -> {

            }

            else -> {}
        }
    }

    private fun handleDisplayFeature(layoutInfo: WindowLayoutInfo) {
        // Wrapped as LayoutInfoChanged and written to productSource, so the view model sees
        // changes in the display features.
        viewModel.productSource.value = LayoutInfoChanged(layoutInfo)
    }

    /** Only a change from offline to online asks the screen for its ads again. */
    private fun handleNetworkState(connected: Boolean) {
        if (connected && !viewModel.networkConnected) {
            onAdsReady()
        }
        // Stored after the check so the next call compares against it: false then true calls
        // onAdsReady, true then true does not.
        viewModel.networkConnected = connected
    }

    private fun handleScreenName(screenName: String) {
        // Screen names are pushed only while the screen is resumed and only when they differ from
        // the holder's current screen, so repeated emissions of one name call setScreen once.
        if (viewModel.screenReady) {
            if (screenName != FlowHolderProvider.holder.currentScreen) {
                FlowHolderProvider.holder.setScreen(screenName)
            }
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        Log.i("AppScreen", javaClass.simpleName + " onDestroy")

        // Clean up resources if configured to release ads on destroy
        if (!adConfig.appConfig().releaseAdsOnStop) {
            // With releaseAdsOnStop set, onStop has already released the ads, so they are released
            // here only in the other case.
            releaseAds()
        }
        // Clean up resources
        try {
            // Any exception from Glide is caught and ignored so onDestroy still completes.
            Glide.with(this).onDestroy()
        } catch (_: Exception) {
        }
    }

    final override fun onPause() {
        super.onPause()
        Log.i("AppScreen", javaClass.simpleName + " onPause")
        // From here until onResume, handleUiEvent defers incoming events.
        viewModel.screenReady = false
    }

    final override fun onRestart() {
        Log.i("AppScreen", javaClass.simpleName + " onRestart")
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        Log.i("AppScreen", javaClass.simpleName + " onResume")
        viewModel.screenReady = true

        // Replays the deferred event once and clears the flag first, so a later resume does not
        // replay it again.
        viewModel.eventDeferred.takeIf { it }?.let {
            viewModel.eventDeferred = false
            setCurrentEvent(viewModel.pendingEvent)
            return
        }
    }

    final override fun onStart() {
        super.onStart()
        Log.i("AppScreen", javaClass.simpleName + " onStart")
        // Glide requests tied to this activity resume here and pause in onStop.
        Glide.with(this)
            .onStart()

        // Restart is due when the stored timestamp is older than the configured delay
        val isAdFullscreenShown = (BaseApp.appStartTime != 0L
                && System.currentTimeMillis() - BaseApp.appStartTime > adConfig.appConfig().restartDelay)
        // Reset the stored timestamp
        BaseApp.appStartTime = 0L

        // Restart from the main screen
        if (isAdFullscreenShown && adConfig.appConfig().restartOnResume) {
            // Reached when a stored timestamp is older than restartDelay: with appStartTime 1,000,
            // now 7,000 and restartDelay 5,000, 6,000 > 5,000 and a restart is due. A value of 0
            // means nothing is stored, and since every onStart resets it to 0, only the first
            // onStart after it is set can trigger this.
            Analytics.logEvent(adRepository, "restart_app")
            // Set on the AppOpenAdManager before the main activity is started.
            interstitialHolder.isAppRestarting = true
            startActivity(
                Intent(Intent.ACTION_VIEW, null, this, MainActivityRef.value).apply {
                    // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one
                    // included, and starts MainActivityRef.value as the new root.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            )
        }
    }

    final override fun onStop() {
        super.onStop()
        Log.i("AppScreen", javaClass.simpleName + " onStop")
        if (adConfig.appConfig().releaseAdsOnStop) {
            releaseAds()
        }
        Glide.with(this)
            .onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.i("AppScreen", "${javaClass.simpleName} onWindowFocusChanged hasFocus = $hasFocus")
        super.onWindowFocusChanged(hasFocus)

        // Repeats the onCreate check on every focus change, not only at creation.
        if (isAnalyticsEnabled && viewModel.isConnected()) {
            hideSystemBars()
        }
    }

    /**
     * Drives a banner or native container from ad results for one place name; only results at
     * position 0 are shown, and an AdImpression with count 0 for that place hides the layout.
     */
    fun setAdSize(
        layout: BannerNativeContainerLayout,
        uiResource: AdLoadResult,
        adPlaceName: String,
    ) {
        when (uiResource) {
            is BannerAdPlaceRequest -> {
                // A place request sizes and shows the layout before any ad is bound to it.
                if (uiResource.bannerAdPlace.placeName == adPlaceName && uiResource.position == 0) {
                    layout.setAdSize(uiResource.bannerAdPlace)
                    layout.show()
                }
            }

            is NativeAdPlaceRequest -> {
                if (uiResource.nativeAdPlace.placeName == adPlaceName && uiResource.position == 0) {
                    layout.setAdSize(uiResource.nativeAdPlace)
                    layout.show()
                }
            }


            is AdImpression -> {
                if (uiResource.placeName == adPlaceName && uiResource.count == 0) {
                    layout.gone()
                }
            }

            is BannerAdLoaded -> {
                if (uiResource.bannerAdPlace.placeName == adPlaceName && uiResource.position == 0) {
                    // The impression is recorded with the ads manager before the banner is bound;
                    // the native branch below does the same.
                    navigator.recordImpression(uiResource.bannerAdPlace, uiResource.position)
                    layout.show()
                    layout.showBannerAd(uiResource.bannerAd, uiResource.bannerAdPlace)
                }
            }

            is NativeAdLoaded -> {
                if (uiResource.nativeAdPlace.placeName == adPlaceName && uiResource.position == 0) {
                    navigator.recordImpression(uiResource.nativeAdPlace, uiResource.position)
                    layout.show()
                    layout.showNativeAd(uiResource.nativeAd, uiResource.nativeAdPlace)
                }
            }

            else -> {}

        }
    }

    /**
     * Acts only on AdLoadFailure for the given place name; a retryable failure calls retryLoad
     * with the failure's errorCode as its argument.
     */
    fun handleUiResource(
        uiResource: ActionResource,
        adPlaceName: String,
        retryLoad: (retryCount: Int) -> Unit,
    ) {
        when (uiResource) {
            is AdLoadFailure -> {
                if (uiResource.placeName == adPlaceName) {
                    if (uiResource.retryable) {
                        retryLoad(uiResource.errorCode)
                    } else {
                        when (uiResource.errorType) {
                            AdErrorType.NotEnabled, AdErrorType.NoConnection -> {

                            }

                            AdErrorType.LoadFailed, AdErrorType.Timeout -> {

                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    companion object {

        const val defaultIndex = 0

        /**
         * Replaces the content of the activity's containerId with the fragment, tagged with its
         * class name. If a fragment with that tag exists, the back stack is first popped up to and
         * including that entry, which also removes every entry above it, so the same class is not
         * stacked twice.
         */
        fun addFragment(
            activity: BaseFeatureActivity<*, *, *>,
            fragment: Fragment,
            style: DialogStyle? = null,
        ) {
            val fm = activity.supportFragmentManager
            val containerId = activity.containerId
            val tag = fragment.javaClass.name


            if (fm.findFragmentByTag(tag) != null) {
                fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // allowStateLoss lets the commit run even after state is saved, at the cost of losing
            // it on restore; the style is applied before replace so it covers that operation.
            fm.commit(allowStateLoss = true) {

                if (style != null) {
                    setAnimationByType(style)
                }
                setReorderingAllowed(true)
                replace(containerId, fragment, tag)
                addToBackStack(tag)
            }
        }

        /**
         * Like addFragment, but adds on top instead of replacing, so the previous fragment stays
         * in the container below; a style is required here.
         */
        fun replaceFragment(
            activity: BaseFeatureActivity<*, *, *>, fragment: FilterHost, style: DialogStyle,
        ) {
            val fragmentManager = activity.supportFragmentManager

            // Generate a tag for the fragment
            val tag = fragment.javaClass.name

            // Check if the fragment with the same tag is already present in the back stack
            if (fragmentManager.findFragmentByTag(tag) != null) {
                // Pop the back stack up to and including that entry so it is not added twice
                fragmentManager.popBackStack(
                    tag, FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }

            // Execute a transaction, adding the new fragment on top
            fragmentManager.commit(allowStateLoss = true) {
                setAnimationByType(style)
                setReorderingAllowed(true)
                add(activity.containerId, fragment, tag)
                addToBackStack(tag)
            }
        }
    }
}
