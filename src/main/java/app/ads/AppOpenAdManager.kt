package app.ads

import adconfig.AdType
import adconfig.AppOpenAdConfig
import adconfig.InterstitialAdConfig
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ads.manager.AdsManagerImpl
import app.analytics.AnalyticsManager
import app.config.ads.AdTimingConfig
import app.params.AppParams
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import org.json.JSONObject

/**
 * The app-open ad: the splash shows it at start ([showAd]), and it shows again when the user
 * comes back to the app from the background. Its timing (on/off, the least time between two
 * showings) comes from remote config "config_ads_app_open_v3" as an [AdTimingConfig]; its
 * placements from "ad_places_app_open_v2" through the ads manager. A placement whose type is an
 * interstitial shows an interstitial instead. Nothing shows to a premium user, over the paywall,
 * while the app restarts, or while another full-screen ad is on screen; then [AdResult.Closed]
 * comes at once, so the app goes on.
 */
class AppOpenAdManager(
    private val context: Context,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsManager: AnalyticsManager,
    private val adsManager: AdsManagerImpl,
    private val appPreferences: AppPreferences,
) : Application.ActivityLifecycleCallbacks {

    private val _adResults = MutableSharedFlow<AdResult>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** What happened to the app-open ads asked for. */
    val adResults: SharedFlow<AdResult> = _adResults

    /** Set while the app restarts from its main screen; the ad on return is then skipped once. */
    var isAppRestarting: Boolean = false

    private val timing: AdTimingConfig by lazy { readTiming() }
    private val handler = Handler(Looper.getMainLooper())
    private var lastShownAt = 0L
    private var startedActivities = 0
    private var wentToBackground = false

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    /** Shows the app-open ad of [placeName] on [activity]; emits [AdResult]s for [placeName]. */
    fun showAd(activity: Activity, placeName: String) {
        val config = adsManager.placement(placeName)
        val interval = if (config?.isIgnoreInterval == true) 0L else timing.intervalMs
        val tooSoon = lastShownAt != 0L && SystemClock.elapsedRealtime() - lastShownAt < interval
        if (appPreferences.isPremium() || isPaywallVisible || isAppRestarting || !timing.enabled ||
            config == null || !config.isEnable || adsManager.adShowingState.value || tooSoon
        ) {
            _adResults.tryEmit(AdResult.Closed(placeName))
            return
        }
        val adId = config.adIds.firstOrNull()
        if (adId == null) {
            fail(placeName, false)
            return
        }
        val callback = fullScreenCallback(placeName, config is InterstitialAdConfig, config.adType)
        when (config) {
            is InterstitialAdConfig -> InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.fullScreenContentCallback = callback
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = fail(placeName, isRetryable(error))
            })

            else -> AppOpenAd.load(activity, adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.fullScreenContentCallback = callback
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = fail(placeName, isRetryable(error))
            })
        }
    }

    private fun fullScreenCallback(placeName: String, isInterstitial: Boolean, adType: AdType) =
        object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                lastShownAt = SystemClock.elapsedRealtime()
                adsManager.setFullScreenAdShowing(true, placeName)
                analyticsManager.logEvent("ad_impression", mapOf("ad_unit_name" to placeName, "ad_format" to adType.value))
                _adResults.tryEmit(if (isInterstitial) AdResult.ShownInterstitial(placeName) else AdResult.Shown(placeName))
            }

            override fun onAdClicked() {
                _adResults.tryEmit(AdResult.ClickedEvent(placeName))
            }

            override fun onAdDismissedFullScreenContent() {
                adsManager.setFullScreenAdShowing(false)
                _adResults.tryEmit(AdResult.Closed(placeName))
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                adsManager.setFullScreenAdShowing(false)
                fail(placeName, false)
            }
        }

    private fun isRetryable(error: LoadAdError) = error.code == AdRequest.ERROR_CODE_NETWORK_ERROR

    private fun fail(placeName: String, retryable: Boolean) {
        _adResults.tryEmit(AdResult.Dismissed(placeName, retryable))
        _adResults.tryEmit(AdResult.Closed(placeName))
    }

    /** The app-open ad shown on coming back: the first enabled app-open placement. */
    private fun showOnReturn(activity: Activity) {
        if (isAppRestarting) {
            isAppRestarting = false
            return
        }
        if (activity.isFinishing) return
        val placement = adsManager.allPlacements.firstOrNull { it is AppOpenAdConfig && it.isEnable } ?: return
        showAd(activity, placement.placeName)
    }

    private fun readTiming(): AdTimingConfig {
        val json = try {
            JSONObject(remoteConfigRepository.getString(AppParams.ConfigAdsAppOpenParam.key))
        } catch (_: Exception) {
            JSONObject()
        }
        return AdTimingConfig(
            startTime = json.optLong("start_time", 0L),
            intervalMs = json.optLong("interval_ms", 0L),
            cacheTimeMs = json.optLong("cache_time_ms", 4 * 60 * 60 * 1000L),
            adTypeFirstOpen = AdType.fromValue(json.optString("ad_type_first_open", AdType.AppOpenType.value)),
            adType = AdType.fromValue(json.optString("ad_type", AdType.AppOpenType.value)),
            timeoutMs = json.optLong("timeout_ms", 10_000L),
            retryDelayMs = json.optLong("retry_delay_ms", 0L),
            enabled = json.optBoolean("is_enable", true),
        )
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && wentToBackground) {
            wentToBackground = false
            // Posted, so that the screen coming back can first say whether the app restarts.
            handler.post { showOnReturn(activity) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        if (startedActivities == 0 && !activity.isChangingConfigurations) wentToBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        /** Set while the paywall is on screen; no app-open ad shows over it. */
        @JvmStatic
        var isPaywallVisible: Boolean = false
    }
}
