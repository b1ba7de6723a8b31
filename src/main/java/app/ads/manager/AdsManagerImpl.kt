/*
 * Serves ads to screens and to user actions from placements built out of remote config, and
 * reports what happens through event flows rather than return values. Anchored banner and native
 * ads are kept per slot, a placement name plus a position. loadAnchoredAd marks a slot displayed
 * and either replays its stored ad or starts one load, and the load callbacks store the ad and
 * emit it only for displayed slots. Action interstitials are preloaded one per placement and taken
 * out when shown, and rewarded ads are loaded and shown in one step. adShowingState guards all
 * full-screen shows. The maps and sets have no locking, so every call and SDK callback that
 * touches them must come on one thread.
 */
package app.ads.manager

import adconfig.AdConfig
import adconfig.AdType
import adconfig.BannerAdConfig
import adconfig.BannerType
import adconfig.InterstitialAdConfig
import adconfig.NativeAdConfig
import adconfig.NativeTemplateType
import adid.FormatAdIdConfig
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.ads.ActionResource
import app.ads.AdClicked
import app.ads.AdDismissed
import app.ads.AdErrorType
import app.ads.AdImpression
import app.ads.AdLoadFailure
import app.ads.AdLoadResult
import app.ads.AdLoaded
import app.ads.AdRequested
import app.ads.AdsManager
import app.ads.AppOpenAdShown
import app.ads.BannerAdLoaded
import app.ads.BannerAdPlaceRequest
import app.ads.InterstitialAdClosed
import app.ads.InterstitialAdResult
import app.ads.InterstitialAdShown
import app.ads.NativeAdLoaded
import app.ads.NativeAdPlaceRequest
import app.ads.RewardedAdClosed
import app.ads.RewardedAdShown
import app.analytics.AnalyticsManager
import app.ads.nativeui.NativeStyleMapper
import app.ads.placement.AdPlaceConfigMapper
import app.params.AppParams
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository
import com.elnetra.base.config.remote.model.adplaces.AdPlaceModel
import com.elnetra.base.config.remote.model.confignativeuidefault.NativeUiModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.ump.UserMessagingPlatform
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.map
import nativeui.NativeUiDefaults
import org.json.JSONArray
import org.json.JSONObject
import rewards.RewardedAdController
import tier.CountryTier

/**
 * The ads engine. Placements come from remote config: the lists "ad_places_*" (one
 * [AdPlaceModel] each, mapped by [AdPlaceConfigMapper] for the device's language, country and
 * country tier), with the default ids of "config_format_ad_id_v2" and the native styles of
 * "config_native_ui_default". A premium user ([AppPreferences.isPremium]) gets no ad: loads are
 * not made and action placements answer [AdDismissed] at once, so the action still runs.
 * Impressions are logged to analytics as "ad_impression".
 */
class AdsManagerImpl @JvmOverloads constructor(
    private val context: Context,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsManager: AnalyticsManager,
    private val appPreferences: AppPreferences,
    private val countryTier: CountryTier = CountryTier.TierThree,
) : AdsManager {

    /**
     * Three streams: results that screens use to draw anchored ads, per-placement request, load,
     * click and dismiss actions, and full-screen show and close results.
     */
    private val _adLoadResults = eventFlow<AdLoadResult>()
    private val _adActions = eventFlow<ActionResource>()
    private val _interstitialResults = eventFlow<InterstitialAdResult>()
    /**
     * True while a full-screen ad covers the app; showActionAd and showRewardedAd answer
     * AdDismissed instead of showing while it is set.
     */
    private val _adShowingState = MutableStateFlow(false)
    /**
     * Seeded from the stored flag; every read of isPremium and every preference change writes it
     * again.
     */
    private val _premiumState = MutableStateFlow(appPreferences.isPremium())

    override val adLoadResults: SharedFlow<AdLoadResult> = _adLoadResults
    override val adActions: SharedFlow<ActionResource> = _adActions
    override val interstitialResults: SharedFlow<InterstitialAdResult> = _interstitialResults
    /**
     * Only AdDismissed actions pass, as their placement names; for example a showActionAd for a
     * premium user yields its name here at once, which callers take as the cue to run the action.
     */
    override val dismissedActions: Flow<String> = _adActions.filterIsInstance<AdDismissed>().map { it.placeName }
    /**
     * Only show events give a name; close events map to null and are dropped, so an interstitial
     * that shows and closes yields its name once.
     */
    override val screenNameFlow: Flow<String> = _interstitialResults.mapNotNull {
        when (it) {
            is AppOpenAdShown -> it.placeName
            is InterstitialAdShown -> it.placeName
            is RewardedAdShown -> it.placeName
            else -> null
        }
    }
    override val adShowingState: StateFlow<Boolean> = _adShowingState
    override val premiumState: StateFlow<Boolean> = _premiumState

    /** Placement configs by name, read once from remote config on first use. */
    private val placements: Map<String, AdConfig> by lazy { readPlacements() }

    /**
     * Loaded interstitials wait here until showActionAd takes them out; loadingInterstitials holds
     * placements with a load in flight so a second preload does not start another.
     */
    private val interstitials = HashMap<String, InterstitialAd>()
    private val loadingInterstitials = HashSet<String>()
    /** Anchored ads, loading slots and shown slots, by slot ([slot]: placement and position). */
    private val anchoredAds = HashMap<String, AdLoadResult>()
    /**
     * Slots with a load in flight; a false answer from add is what stops a duplicate load.
     */
    private val loadingAnchored = HashSet<String>()

    /** Anchored slots that a screen shows now (loaded, not hidden); preloads are not among them. */
    private val displayed = HashSet<String>()
    /**
     * Placements whose full-screen ad has shown at least once; never cleared, it backs hasShownAd.
     */
    private val shownPlaces = HashSet<String>()
    /**
     * Impression count per placement, raised by recordImpression.
     */
    private val impressions = HashMap<String, Int>()

    /**
     * Every check re-reads the stored flag and pushes it into _premiumState, so each premium test
     * also refreshes the state flow.
     */
    private val isPremium: Boolean
        get() = appPreferences.isPremium().also { _premiumState.value = it }

    /** Keeps [premiumState] with the stored flag as billing changes it, so screens drop their ads at once. */
    private val premiumListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> isPremium }
        .also { context.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(it) }

    /** The config of [placeName], or null when remote config has no such placement. */
    fun placement(placeName: String): AdConfig? = placements[placeName]

    /** The loaded anchored ad of [placeName] waiting to be shown, or null when there is none. */
    fun loadedAnchoredAd(placeName: String): AdLoadResult? = anchoredAds[slot(placeName, 0)]

    /** One placement can fill several slots (the intro pages' positions), each with its own ad. */
    private fun slot(placeName: String, position: Int) = "$placeName#$position"

    /**
     * A premium user or an unknown or disabled placement gets AdLoadFailure with code 0 and
     * NotEnabled, and the slot is not marked displayed.
     */
    override fun loadAnchoredAd(activity: Activity, placeName: String, position: Int) {
        val config = placements[placeName]
        if (isPremium || config == null || !config.isEnable) {
            _adActions.tryEmit(AdLoadFailure(placeName, false, 0, AdErrorType.NotEnabled))
            return
        }
        // Marked before the cache check and the load, so an ad that finishes loading later is
        // forwarded by anchoredLoaded.
        displayed.add(slot(placeName, position))
        // A slot already filled (or preloaded) is offered again instead of asking for another ad.
        anchoredAds[slot(placeName, position)]?.let {
            // The place request goes out before the stored ad, so the screen can lay out the slot
            // before the ad arrives; a stored result of any other type is sent alone.
            when (it) {
                is BannerAdLoaded -> _adLoadResults.tryEmit(BannerAdPlaceRequest(it.bannerAdPlace, position))
                is NativeAdLoaded -> _adLoadResults.tryEmit(NativeAdPlaceRequest(it.nativeAdPlace, position))
                else -> Unit
            }
            _adLoadResults.tryEmit(it)
            return
        }
        // A load already in flight for this slot ends here; its result still reaches the screen
        // because the slot is now displayed.
        if (!loadingAnchored.add(slot(placeName, position))) return
        _adActions.tryEmit(AdRequested(placeName))
        when (config) {
            is BannerAdConfig -> loadBanner(activity, config, position)
            is NativeAdConfig -> loadNative(activity, config, position)
            else -> {
                // A placement of another type, such as an interstitial, cannot fill an anchored
                // slot; the in-flight mark is undone so later calls are not blocked.
                loadingAnchored.remove(slot(placeName, position))
                _adActions.tryEmit(AdLoadFailure(placeName, false, 0, AdErrorType.NotEnabled))
            }
        }
    }

    /**
     * Emits no events and does not mark the slot displayed, so a preloaded ad is only stored until
     * loadAnchoredAd replays it.
     */
    override fun preloadAnchoredAd(activity: Activity, placeName: String, position: Int) {
        val config = placements[placeName]
        if (isPremium || config == null || !config.isEnable) return
        // Skips slots that already hold an ad or have a load in flight.
        if (anchoredAds.containsKey(slot(placeName, position)) || !loadingAnchored.add(slot(placeName, position))) return
        when (config) {
            is BannerAdConfig -> loadBanner(activity, config, position)
            is NativeAdConfig -> loadNative(activity, config, position)
            else -> loadingAnchored.remove(slot(placeName, position))
        }
    }

    /** Stores a loaded anchored ad, and hands it to the screens when one of them asked for it. */
    private fun anchoredLoaded(placeName: String, position: Int, loaded: AdLoadResult) {
        // The in-flight mark is cleared and the ad stored before any event, so a listener that
        // calls loadAnchoredAd at once finds the stored ad.
        loadingAnchored.remove(slot(placeName, position))
        anchoredAds[slot(placeName, position)] = loaded
        _adActions.tryEmit(AdLoaded(placeName, false))
        // An ad that arrives after the user became premium is kept back.
        if (slot(placeName, position) in displayed && !isPremium) _adLoadResults.tryEmit(loaded)
    }

    /** A load of an anchored slot failed: a slot on screen is hidden again ([AdImpression] names the slot). */
    private fun anchoredFailed(placeName: String, position: Int, error: LoadAdError) {
        // Clearing the mark lets the next loadAnchoredAd for this slot try again.
        loadingAnchored.remove(slot(placeName, position))
        failLoad(placeName, error)
        // Only a slot on screen hears about the failure; a failed preload is reported only as an
        // AdLoadFailure action.
        if (slot(placeName, position) in displayed) _adLoadResults.tryEmit(AdImpression(placeName, position))
    }

    private fun loadBanner(activity: Activity, config: BannerAdConfig, position: Int) {
        // Only the first id of the placement is used; with none, an AdLoadFailure with code 0 is
        // sent and nothing loads.
        val adId = config.adIds.firstOrNull() ?: return failNoId(config.placeName)
        // A displayed slot gets its place request before the load starts, so the screen can
        // reserve space; a preload sends none.
        if (slot(config.placeName, position) in displayed) _adLoadResults.tryEmit(BannerAdPlaceRequest(config, position))
        val adView = AdView(activity)
        adView.setAdSize(bannerSize(activity, config))
        adView.adUnitId = adId
        // Load success and failure go back through anchoredLoaded and anchoredFailed with this
        // slot's name and position; clicks become AdClicked actions.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                anchoredLoaded(config.placeName, position, BannerAdLoaded(adView, config, position))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                anchoredFailed(config.placeName, position, error)
            }

            override fun onAdClicked() {
                _adActions.tryEmit(AdClicked(config.placeName))
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Sizes a banner from the screen width in dp, truncated: for example 1080 px at density 2.75
     * gives 392 dp.
     */
    private fun bannerSize(activity: Activity, config: BannerAdConfig): AdSize {
        val metrics = activity.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        // Inline uses that width with the config's maximum height, and Adaptive and Collapsible
        // both get the anchored adaptive size for the current orientation; Standard and
        // MediumRectangle are fixed at 320x50 and 300x250 whatever the width.
        return when (config.bannerType) {
            BannerType.Inline -> AdSize.getInlineAdaptiveBannerAdSize(widthDp, config.bannerInlineMaxHeight)
            BannerType.Standard -> AdSize.BANNER
            BannerType.MediumRectangle -> AdSize.MEDIUM_RECTANGLE
            BannerType.Adaptive, BannerType.Collapsible ->
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }
    }

    /**
     * Works like loadBanner, but the ad comes through forNativeAd and its media aspect ratio is
     * taken from the config.
     */
    private fun loadNative(activity: Activity, config: NativeAdConfig, position: Int) {
        val adId = config.adIds.firstOrNull() ?: return failNoId(config.placeName)
        if (slot(config.placeName, position) in displayed) _adLoadResults.tryEmit(NativeAdPlaceRequest(config, position))
        AdLoader.Builder(activity, adId)
            .forNativeAd { nativeAd ->
                anchoredLoaded(config.placeName, position, NativeAdLoaded(nativeAd, config, position))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    anchoredFailed(config.placeName, position, error)
                }

                override fun onAdClicked() {
                    _adActions.tryEmit(AdClicked(config.placeName))
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(config.nativeMediaAspectRatio.optionValue)
                    .build()
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Slot keys are "name#position", so cutting at the last '#' gives the placement name even when
     * the name holds a '#': "intro#2" gives "intro". Every position of the placement is
     * undisplayed and its stored ads destroyed, so the next loadAnchoredAd loads fresh ads. A load
     * still in flight is not stopped, and its ad is stored without being emitted.
     */
    override fun hideAnchoredAd(activity: Activity, placeName: String) {
        displayed.removeAll { it.substringBeforeLast('#') == placeName }
        for (key in anchoredAds.keys.filter { it.substringBeforeLast('#') == placeName }) {
            when (val ad = anchoredAds.remove(key)) {
                is BannerAdLoaded -> ad.bannerAd.destroy()
                is NativeAdLoaded -> ad.nativeAd.destroy()
                else -> Unit
            }
        }
    }

    /**
     * Called by the screen that drew the ad; the logged format comes from the config's ad type.
     */
    override fun recordImpression(config: AdConfig, position: Int) {
        val count = (impressions[config.placeName] ?: 0) + 1
        impressions[config.placeName] = count
        logImpression(config.placeName, config.adType.value)
    }

    private fun logImpression(placeName: String, format: String) {
        analyticsManager.logEvent("ad_impression", mapOf("ad_unit_name" to placeName, "ad_format" to format))
    }

    /**
     * Only interstitial placements load here; an unknown placement or one of another type returns
     * without any event.
     */
    override fun preloadActionAd(activity: Activity, placeName: String) {
        val config = placements[placeName] as? InterstitialAdConfig ?: return
        if (isPremium || !config.isEnable) return
        // At most one stored ad and one load per placement.
        if (interstitials.containsKey(placeName) || !loadingInterstitials.add(placeName)) return
        val adId = config.adIds.firstOrNull()
        if (adId == null) {
            loadingInterstitials.remove(placeName)
            return failNoId(placeName)
        }
        _adActions.tryEmit(AdRequested(placeName))
        // Both callbacks clear the in-flight mark, so after a failure the next preload or show can
        // try again.
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                loadingInterstitials.remove(placeName)
                interstitials[placeName] = ad
                _adActions.tryEmit(AdLoaded(placeName, false))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loadingInterstitials.remove(placeName)
                failLoad(placeName, error)
            }
        })
    }

    /**
     * Every path ends with an AdDismissed for this placement, either at once or after the ad
     * closes or fails to show, and callers run their action on it.
     */
    override fun showActionAd(activity: Activity, placeName: String) {
        val config = placements[placeName] as? InterstitialAdConfig
        // The ad is taken out before the checks, so each loaded interstitial is handed to show at
        // most once.
        val ad = interstitials.remove(placeName)
        if (isPremium || config == null || !config.isEnable || ad == null || _adShowingState.value) {
            // No ad to show: the action goes on at once. A placement that is not loaded yet is
            // loaded for next time.
            _adActions.tryEmit(AdDismissed(placeName))
            // Only an enabled placement that had no loaded ad starts a load for next time.
            if (!isPremium && config != null && config.isEnable && ad == null) preloadActionAd(activity, placeName)
            return
        }
        // The callback is set before show so that the shown event is not missed.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                shownPlaces.add(placeName)
                _adShowingState.value = true
                // Full-screen impressions are logged here when the ad shows, not through
                // recordImpression.
                logImpression(placeName, config.adType.value)
                _interstitialResults.tryEmit(InterstitialAdShown(placeName))
            }

            override fun onAdClicked() {
                _adActions.tryEmit(AdClicked(placeName))
            }

            override fun onAdDismissedFullScreenContent() {
                _adShowingState.value = false
                // The auto-load flag is passed on so listeners know whether another ad is on its
                // way.
                _interstitialResults.tryEmit(InterstitialAdClosed(placeName, config.isAutoLoadAfterDismiss))
                // The close result goes out before AdDismissed, so screens see the close before
                // the action resumes.
                _adActions.tryEmit(AdDismissed(placeName))
                if (config.isAutoLoadAfterDismiss) preloadActionAd(activity, placeName)
            }

            // A show that fails clears the showing state and still sends AdDismissed, so the
            // action is not held up.
            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                _adShowingState.value = false
                _adActions.tryEmit(AdDismissed(placeName))
            }
        }
        ad.show(activity)
    }

    /**
     * Nothing is preloaded: RewardedAdController loads and then shows. A premium user, a blank id
     * or another full-screen ad gives an AdDismissed at once.
     */
    override fun showRewardedAd(activity: Activity, placeName: String, onReward: (amount: Int) -> Unit) {
        val adId = rewardedAdId()
        if (isPremium || adId.isNullOrBlank() || _adShowingState.value) {
            _adActions.tryEmit(AdDismissed(placeName))
            return
        }
        _adActions.tryEmit(AdRequested(placeName))
        RewardedAdController(placeName).show(activity, adId, object : RewardedAdController.Listener {
            override fun onLoaded() {
                _adActions.tryEmit(AdLoaded(placeName, false))
            }

            override fun onFailed(error: LoadAdError) {
                // After a failed load the caller also gets AdDismissed, and onReward is not
                // called.
                failLoad(placeName, error)
                _adActions.tryEmit(AdDismissed(placeName))
            }

            override fun onShown() {
                shownPlaces.add(placeName)
                _adShowingState.value = true
                logImpression(placeName, AdType.RewardType.value)
                _interstitialResults.tryEmit(RewardedAdShown(placeName))
            }

            override fun onClosed(controller: RewardedAdController) {
                _adShowingState.value = false
                // The reward is granted once the ad closes, and only when the user earned it.
                if (controller.rewardEarned) onReward(controller.rewardAmount)
                _interstitialResults.tryEmit(RewardedAdClosed(placeName))
                _adActions.tryEmit(AdDismissed(placeName))
            }
        })
    }

    override fun hasShownAd(placeName: String): Boolean = placeName in shownPlaces

    /**
     * False for a premium user, an unknown placement or a disabled one.
     */
    override fun isPlaceEnabled(placeName: String): Boolean =
        !isPremium && placements[placeName]?.isEnable == true

    /**
     * Compares the consent information's privacy options status with REQUIRED, so NOT_REQUIRED and
     * UNKNOWN both give false.
     */
    override fun isConsentRequired(): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /** Every placement that remote config names. */
    val allPlacements: Collection<AdConfig>
        get() = placements.values

    /**
     * Marks that a full-screen ad of [placeName] (the app-open ad) covers the app, or no longer
     * does.
     */
    fun setFullScreenAdShowing(showing: Boolean, placeName: String? = null) {
        // Closing (false) only clears the state and emits nothing; AppOpenAdShown is sent only
        // when showing with a name.
        _adShowingState.value = showing
        if (showing && placeName != null) {
            shownPlaces.add(placeName)
            _interstitialResults.tryEmit(AppOpenAdShown(placeName))
        }
    }

    private fun failNoId(placeName: String) {
        _adActions.tryEmit(AdLoadFailure(placeName, false, 0, AdErrorType.NotEnabled))
    }

    private fun failLoad(placeName: String, error: LoadAdError) {
        // Only the network error code maps to NoConnection, and every other code maps to
        // LoadFailed; the raw code is kept in the failure.
        val type = if (error.code == AdRequest.ERROR_CODE_NETWORK_ERROR) AdErrorType.NoConnection else AdErrorType.LoadFailed
        _adActions.tryEmit(AdLoadFailure(placeName, false, error.code, type))
    }

    /** The id of the rewarded ad, from "config_ads_rewarded" ({"ad_id": "..."}). */
    private fun rewardedAdId(): String? =
        parseObject(remoteConfigRepository.getString(AppParams.ConfigAdsRewardedParam.key))?.optString("ad_id")

    private fun readPlacements(): Map<String, AdConfig> {
        // A missing, blank or malformed id config falls back to a default FormatAdIdConfig.
        val formatIds = parseObject(remoteConfigRepository.getString(AppParams.ConfigFormatAdIdParam.key))
            ?.let { FormatAdIdConfig.fromJson(it) } ?: FormatAdIdConfig()
        val styleMapper = NativeStyleMapper(context)
        // Each native template type whose value is a key of the JSON gets a style from that
        // object; absent keys are skipped, and missing or malformed JSON gives no styles.
        val styles = parseObject(remoteConfigRepository.getString(AppParams.ConfigNativeUiDefaultParam.key))
            ?.let { json ->
                NativeTemplateType.entries.mapNotNull { template ->
                    json.optJSONObject(template.value)?.let { template to styleMapper.toStyle(NativeUiModel.fromJson(it)) }
                }.toMap()
            }.orEmpty()
        // Falls back to the given context when it has no application context.
        val mapper = AdPlaceConfigMapper(context.applicationContext ?: context, countryTier, NativeUiDefaults(styles), formatIds)
        // Read order is kept; a name that appears in a later list replaces the earlier value but
        // keeps its first place, so a name in both the banner and native lists ends up native.
        val out = LinkedHashMap<String, AdConfig>()
        for (key in listOf(
            AppParams.AdPlacesAppOpenParam.key,
            AppParams.AdPlacesBannerParam.key,
            AppParams.AdPlacesFullScreenParam.key,
            AppParams.AdPlacesNativeParam.key,
        )) {
            // A missing or malformed list is skipped and the others are still read.
            val list = parseArray(remoteConfigRepository.getString(key)) ?: continue
            for (i in 0 until list.length()) {
                // Entries that are not JSON objects are skipped.
                val model = list.optJSONObject(i)?.let { AdPlaceModel.fromJson(it) } ?: continue
                val config = mapper.createConfig(model)
                // Rewarded placements are left out, since rewarded ads take their id from
                // rewardedAdId, and so are placements with an empty name.
                if (config.adType != AdType.RewardType && config.placeName.isNotEmpty()) out[config.placeName] = config
            }
        }
        return out
    }

    /**
     * Blank text or any parse exception gives null, so callers treat bad config as absent.
     */
    private fun parseObject(text: String?): JSONObject? =
        try { if (text.isNullOrBlank()) null else JSONObject(text) } catch (_: Exception) { null }

    private fun parseArray(text: String?): JSONArray? =
        try { if (text.isNullOrBlank()) null else JSONArray(text) } catch (_: Exception) { null }

    /**
     * With no replay and a buffer of 64 that drops the oldest event, tryEmit always succeeds and
     * never suspends; an event sent while no one is collecting is lost.
     */
    private fun <T> eventFlow() = MutableSharedFlow<T>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
