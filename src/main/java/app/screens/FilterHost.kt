package app.screens

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ads.ActionResource
import app.ads.AdImpression
import app.ads.AdLoadFailure
import app.ads.AdLoadResult
import app.ads.AdsManager
import app.ads.BannerAdLoaded
import app.ads.BannerAdPlaceRequest
import app.ads.AdErrorType
import app.ads.NativeAdLoaded
import app.ads.NativeAdPlaceRequest
import app.remoteconfig.AnalyticsManager
import app.concurrent.AppExecutors
import app.flow.collectEventsWithLifecycle
import app.flow.collectWithLifecycle
import app.netmonitor.NetworkConnectionManager
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import app.ui.UiEvent
import app.ui.util.gone
import app.ui.util.show
import com.bumptech.glide.Glide
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.base.ui.BaseFeatureActivity
import dagger.Lazy
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject

/**
 * Base screen fragment. Dependencies are injected as Dagger Lazy and resolved on first use of the
 * matching property below.
 */
abstract class FilterHost(layoutRes: Int) : Fragment(layoutRes), GeneratedComponentManager<Any> {

    var restoreEnabled = true

    @Inject
    lateinit var appPreferencesLazy: Lazy<AppPreferences>

    @Inject
    lateinit var adsManagerLazy: Lazy<AdsManager>

    @Inject
    lateinit var screenTrackerLazy: Lazy<AnalyticsManager>

    @Inject
    lateinit var remoteConfigRepositoryLazy: Lazy<RemoteConfigRepository>

    @Inject
    lateinit var networkConnectionManagerLazy: Lazy<NetworkConnectionManager>

    @Inject
    lateinit var appExecutorsLazy: Lazy<AppExecutors>

    /**
     * Reading any of these before injection throws, because the backing lateinit field is not yet
     * set. After the first read the instance is cached for the fragment's lifetime.
     */
    val appPreferences: AppPreferences by lazy { appPreferencesLazy.get() }

    val adsManager: AdsManager by lazy { adsManagerLazy.get() }

    val screenTracker: AnalyticsManager by lazy { screenTrackerLazy.get() }

    val remoteConfigRepository: RemoteConfigRepository by lazy { remoteConfigRepositoryLazy.get() }

    val networkConnectionManager: NetworkConnectionManager by lazy { networkConnectionManagerLazy.get() }

    val appExecutors: AppExecutors by lazy { appExecutorsLazy.get() }

    /**
     * Hilt's part of the screens (in the first commit their merged Hilt base): the fragment
     * component is built once from the host activity's component, and the @Inject fields above
     * are set through it on the first attach.
     */
    private val screenComponentManager by lazy { FragmentComponentManager(this) }

    private var screenInjected = false

    override fun generatedComponent(): Any = screenComponentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!screenInjected) {
            screenInjected = true
            (generatedComponent() as FilterHostInjector).injectFilterHost(this)
        }
    }

    /** View models of the screen are built through the component, as in a Hilt fragment. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Override to provide info about screen */
    abstract val screenType: ScreenType

    /** Override to provide viewModel */
    abstract val viewModel: ScreenViewModel

    /** Override to provide viewBinding */
    abstract val binding: ViewBinding

    /** Called at the end of [onViewCreated] */
    open fun onViewReady() {}

    /** Handles window insets applied to the binding root */
    abstract fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat

    /** Enable back handling or not */
    open fun isBackHandlingEnabled() = true

    /** custom back pressed behaviour */
    open fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /** Position that ad resources must match in [showAdOnAdLoaded] */
    open val adPosition: Int
        get() = 0

    /** Collect viewModel state here */
    open fun observeData() {
        // With the config flag on, ad results are collected only while started. With it off, they
        // are also collected while the screen is stopped.
        val adsState = if (remoteConfigRepository.getConfig().enabled) Lifecycle.State.STARTED else Lifecycle.State.CREATED
        collectWithLifecycle(adsManager.adLoadResults, adsState) { }
        collectWithLifecycle(networkConnectionManager.networkState, Lifecycle.State.RESUMED) { }
        // Precondition: the host activity must be a BaseFeatureActivity, otherwise this cast
        // throws ClassCastException.
        val activity = requireActivity() as BaseFeatureActivity<*, *, *>
        collectWithLifecycle(activity.viewModel.purchaseStateFlow, Lifecycle.State.STARTED) { }
        // Ad actions are collected from CREATED, so they also arrive while the screen is stopped.
        collectEventsWithLifecycle(adsManager.adActions, Lifecycle.State.CREATED) { }
    }

    /** setup view here */
    open fun setupViews() {

    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        Glide.with(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("AppScreen", "${javaClass.simpleName} onDestroy")
    }

    override fun onDestroyView() {
        // The config flag picks exactly one exit point. When off, exit fires once per view
        // destruction. When on, it fires from onStop instead.
        if (!remoteConfigRepository.getConfig().enabled) {
            onScreenExited()
        }
        // Loader teardown errors are swallowed so that super.onDestroyView always runs.
        try {
            Glide.with(this).onDestroy()
        } catch (e: Exception) {
        }
        super.onDestroyView()
        Log.i("AppScreen", "${javaClass.simpleName} onDestroyView")
    }

    override fun onPause() {
        super.onPause()
        Log.i("AppScreen", "${javaClass.simpleName} onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i("AppScreen", "${javaClass.simpleName} onResume")
    }

    override fun onStart() {
        // The current screen is stored in saved state on every start, before the superclass start.
        viewModel.savedState["KEY_CURRENT_SCREEN"] = screenType
        Glide.with(this).onStart()
        super.onStart()
        Log.i("AppScreen", "${javaClass.simpleName} onStart")
        // Entering pairs with exiting: with the flag on it fires on every start, as exit does on
        // every stop.
        if (remoteConfigRepository.getConfig().enabled) {
            onScreenEntered()
        }
    }

    override fun onStop() {
        Glide.with(this).onStop()
        // With the flag on, exit fires on every stop, so it can fire several times for one view.
        if (remoteConfigRepository.getConfig().enabled) {
            onScreenExited()
        }
        super.onStop()
        Log.i("AppScreen", "${javaClass.simpleName} onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Config is fetched by screen key each time a view is created, including after recreation.
        screenTracker.fetchConfig(screenType.key)
        if (savedInstanceState == null) {
            Log.i("AppScreen", "${javaClass.simpleName} onViewCreated savedInstanceState is null")
        } else {
            Log.i("AppScreen", "${javaClass.simpleName} onViewCreated savedInstanceState is non null")
        }
        // isBackHandlingEnabled is read once per view. Registering with viewLifecycleOwner removes
        // the callback when that view is destroyed.
        if (isBackHandlingEnabled()) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback
            )
        }
        // binding must already return this view's binding here.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)
        // Order matters: views are set up before state collection starts, and onViewReady runs
        // last.
        setupViews()
        observeData()
        onViewReady()
        // With the flag off, entering fires once per view, as exit does from onDestroyView.
        if (!remoteConfigRepository.getConfig().enabled) {
            onScreenEntered()
        }
    }

    /** Called from [onStart] or at the end of [onViewCreated], depending on the remote config */
    open fun onScreenEntered() {}

    /** Whether the activity was in full-screen mode when last looked at ([DialogEventHandler]). */
    var isFullScreen = false

    /** The activity went into or out of full-screen mode ([isFullScreen]). */
    open fun onFullScreenChanged() {}

    /** Called from [onStop] or [onDestroyView], depending on the remote config */
    open fun onScreenExited() {}

    /** Handler for back callback so you don't have to manage callback register/unregister */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    /** Calls [ScreenViewModel.sendEvent] */
    fun dispatchEvent(event: UiEvent) {
        viewModel.sendEvent(event)
    }

    /** Asks the host for the screen or step that [event] names ([dispatchEvent]). */
    fun navigate(event: UiEvent) = dispatchEvent(event)

    fun adFailedToLoad(
        failure: ActionResource,
        place: String,
        retry: (Int) -> Unit
    ) {
        // Failures for other places, or results that are not AdLoadFailure, are ignored. A
        // retryable failure hands its error code to retry and skips the error-type handling.
        if (failure is AdLoadFailure && failure.placeName == place) {
            if (failure.retryable) {
                retry(failure.errorCode)
                return
            }
            when (failure.errorType) {
                AdErrorType.NotEnabled -> {
                }
                AdErrorType.NoConnection -> {
                }
                AdErrorType.LoadFailed -> {
                }
                AdErrorType.Timeout -> {
                }
            }
        }
    }

    /**
     * A result changes the layout only when its place name equals place and its position equals
     * adPosition. With the default adPosition 0, a result for position 1 is ignored.
     */
    fun showAdOnAdLoaded(
        layoutBannerNative: BannerNativeContainerLayout,
        uiResource: AdLoadResult,
        place: String
    ) = when (uiResource) {
        is BannerAdPlaceRequest -> with(uiResource) {
            if (this.bannerAdPlace.placeName == place && uiResource.position == adPosition) {
                layoutBannerNative.setAdSize(uiResource.bannerAdPlace)
                layoutBannerNative.show()
            }
        }

        is NativeAdPlaceRequest -> with(uiResource) {
            if (this.nativeAdPlace.placeName == place && uiResource.position == adPosition) {
                layoutBannerNative.setAdSize(uiResource.nativeAdPlace)
                layoutBannerNative.show()
            }
        }

        is AdImpression -> with(uiResource) {
            // An impression hides the container when its count equals adPosition.
            if (placeName == place && count == adPosition) layoutBannerNative.gone()
        }

        is BannerAdLoaded -> with(uiResource) {
            val bannerAdPlace = uiResource.bannerAdPlace
            if (bannerAdPlace.placeName == place && position == adPosition) {
                // The impression is recorded before the container is shown and filled.
                adsManager.recordImpression(bannerAdPlace, position)
                layoutBannerNative.show()
                layoutBannerNative.showBannerAd(uiResource.bannerAd, uiResource.bannerAdPlace)
            }
        }

        is NativeAdLoaded -> with(uiResource) {
            val nativeAdPlace = uiResource.nativeAdPlace
            if (nativeAdPlace.placeName == place && position == adPosition) {
                adsManager.recordImpression(nativeAdPlace, position)
                layoutBannerNative.show()
                layoutBannerNative.showNativeAd(uiResource.nativeAd, uiResource.nativeAdPlace)
            }
        }
    }

    companion object
}
