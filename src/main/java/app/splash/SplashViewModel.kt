package app.splash

import app.prefs.AppPreferences
import app.analytics.AnalyticsManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Holds splash state flags that the activity's event handlers read and set across ad, billing and
 * config callbacks.
 */
class SplashViewModel @Inject constructor(
    val appPreferences: Lazy<AppPreferences>,
    val analyticsManager: Lazy<AnalyticsManager>
) : ViewModel() {

    /**
     * Has no replay, so events emitted before a collector subscribes are dropped.
     */
    val eventFlow = MutableSharedFlow<Any>()

    /** The flow the splash emits "config ready" (true) on; the same flow as [eventFlow]. */
    val flowSource: MutableSharedFlow<Any> get() = eventFlow

    var isBannerFailed = false
    var isRemoteConfigReady = false
    var isFirstLoadDone = false
    var isAdDismissed = false
    var isReadyToNavigate = false
    var isAdFailed = false
    var isInterstitialReady = false
    var isBillingChecked = false
    var isAdRequestPending = false
    var splashStartTime = 0L
    var isRequestInProgress = false
    var adTimeoutMillis = 0L
    var minSplashDuration = 0L
    var maxSplashDuration = 0L
    var isTimeout = false
    var isConsentRequested = false
    var isSplashFinished = false

    /** The splash bottom ad (banner or native) is on screen. */
    var isAdsReady = false

    /** Full-screen ads requested or shown during this splash. */
    var shownAds = 0

    /** The most full-screen ads one splash may go through. */
    var maxAds = 10

    /** The splash held its first three seconds. */
    var isReady = false

    /**
     * Init work starts when the view model is created and is cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch(block = SplashViewModelInitCoroutine(this@SplashViewModel))
    }
}
