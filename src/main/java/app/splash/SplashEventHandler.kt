/*
 * Collects the splash screen's event flows, with index choosing how each event is read: 0 billing,
 * 1 ad lifecycle, 2 app-open ad results, 3 interstitial results, 4 the splash_bottom banner or
 * native slot, 5 a string event that logs a first-open click, and any other index the config-ready
 * signal. Every branch casts the incoming value to its flow's type, so a handler built with the
 * wrong index throws ClassCastException on its first event. Branches read and write flags on
 * activity.viewModel, and those flags keep one-shot steps from running twice when an event
 * repeats. The app-open and interstitial branches hand off to each other, so closing one can show
 * the other before navigateNext.
 */
package app.splash

import app.ads.ActionResource
import app.ads.AdClicked
import app.ads.AdDismissed
import app.ads.AdEvent
import app.ads.AdImpression
import app.ads.AdLoadFailure
import app.ads.AdLoadResult
import app.ads.AdLoaded
import app.ads.AdRequested
import app.ads.AdResult
import app.ads.BannerAdLoaded
import app.ads.BannerAdPlaceRequest
import app.ads.NativeAdLoaded
import app.ads.NativeAdPlaceRequest
import app.ads.manager.AdsManagerImpl
import app.billing.BillingManager
import app.ext.launchInActivity
import app.ext.logFirstOpenEvent
import app.remoteconfig.BillingEvent
import app.remoteconfig.BillingResult
import app.ui.util.ActivityExtensions
import app.ui.util.gone
import app.ui.util.show
import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SplashEventHandler(
    private val activity: SplashActivity,
    private val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                when (value as BillingEvent) {
                    is BillingResult -> {
                        // isReadyToNavigate guards against a repeated BillingResult: only the
                        // first one refreshes billing, tries ads and launches
                        // SplashBillingReadyCoroutine.
                        if (!activity.viewModel.isReadyToNavigate) {
                            activity.viewModel.isReadyToNavigate = true
                            (activity.billingManager as BillingManager).refresh()
                            activity.tryLoadAds()
                            // The ready coroutine starts only after refresh and tryLoadAds have
                            // been called, on the scope that ActivityExtensions.scopeOf gives for
                            // the activity.
                            ActivityExtensions.scopeOf(activity)
                                .launch(block = SplashBillingReadyCoroutine(activity))
                        }
                    }

                    BillingEvent.Idle -> Unit
                }
            }

            1 -> {
                when (value as AdEvent) {
                    AdEvent.Dismissed -> {
                        // Only the first Dismissed event calls tryLoadAds; isAdDismissed makes
                        // later ones no-ops.
                        if (!activity.viewModel.isAdDismissed) {
                            activity.viewModel.isAdDismissed = true
                            activity.tryLoadAds()
                        }
                    }

                    AdEvent.Requested -> Unit
                    AdEvent.Loaded -> Unit
                }
            }

            2 -> when (val event = value as AdResult) {
                is AdResult.Shown -> {
                    // Only results for the app-open placement are handled; results for other
                    // placements pass through untouched.
                    if (event.placeName ==
                        activity.appOpenPlacement
                    ) {
                        // Shown sets isAdFailed and clears the pending, interstitial-ready and
                        // billing-checked flags.
                        activity.viewModel
                            .apply {
                                isAdFailed = true
                                isAdRequestPending = false
                                isInterstitialReady = false
                                isBillingChecked = false
                            }
                        // onAdShown runs after the resets, so any read of these flags inside it
                        // sees the new values.
                        activity.onAdShown()
                    }
                }

                is AdResult.Closed -> {
                    if (event.placeName ==
                        activity.appOpenPlacement
                    ) {
                        // If the timeout has passed or the interstitial placement has already
                        // shown an ad, the splash moves on. Otherwise isTimeout is set and the
                        // interstitial is shown, and unless something resets isTimeout, the next
                        // close on either placement goes to navigateNext.
                        if (activity.viewModel.isTimeout ||
                            (activity
                                .adsManager as AdsManagerImpl)
                                .hasShownAd(
                                    activity.interstitialPlacement
                                )
                        ) {
                            activity.navigateNext()
                        } else {
                            activity.viewModel.isTimeout =
                                true
                            (activity.adsManager as AdsManagerImpl)
                                .showActionAd(
                                    activity,
                                    activity.interstitialPlacement
                                )
                        }
                    }
                }

                is AdResult.Dismissed -> {
                    if (event.placeName ==
                        activity.appOpenPlacement
                    ) {
                        activity.handleAdRetry(event.retryable)
                    }
                }

                is AdResult.ClickedEvent -> {
                    if (event.placeName ==
                        activity.appOpenPlacement
                    ) {
                        // A click clears the pending request, marks the interstitial ready and
                        // clears isBillingChecked.
                        activity.viewModel.isAdRequestPending = false
                        activity
                            .viewModel
                            .isInterstitialReady =
                            true
                        activity.viewModel.isBillingChecked =
                            false
                    }
                }

                is AdResult.ShownInterstitial -> {
                    if (event.placeName ==
                        activity.appOpenPlacement
                    ) {
                        // A ShownInterstitial result for the app-open placement goes to onAdError.
                        activity.onAdError()
                    }
                }
            }

            // Mirrors branch 2 for the interstitial placement, with the event classes in other
            // roles: AdLoaded goes to handleAdRetry, AdLoadFailure to onAdError, AdRequested
            // resets flags the way Shown does, and AdClicked acts like ClickedEvent.
            3 -> when (val event = value as ActionResource) {
                is AdLoaded -> {
                    if (event.placeName ==
                        activity.interstitialPlacement
                    ) {
                        activity.handleAdRetry(event.retryable)
                    }
                }

                is AdLoadFailure -> {
                    if (event.placeName ==
                        activity.interstitialPlacement
                    ) {
                        activity.onAdError()
                    }
                }

                is AdRequested -> {
                    if (event.placeName ==
                        activity.interstitialPlacement
                    ) {
                        activity.viewModel
                            .apply {
                                isAdFailed = true
                                isAdRequestPending = false
                                isInterstitialReady = false
                                isBillingChecked = false
                            }
                        activity.onAdShown()
                    }
                }

                is AdClicked -> {
                    if (event.placeName ==
                        activity.interstitialPlacement
                    ) {
                        activity.viewModel.isAdRequestPending = false
                        activity
                            .viewModel
                            .isInterstitialReady =
                            true
                        activity.viewModel.isBillingChecked =
                            false
                    }
                }

                is AdDismissed -> {
                    if (event.placeName ==
                        activity.interstitialPlacement
                    ) {
                        // Mirror of the app-open close: navigate if the timeout has passed or the
                        // app-open ad has already shown; otherwise set isTimeout and show the
                        // app-open ad, so the next close navigates.
                        if (activity.viewModel.isTimeout ||
                            (activity
                                .adsManager as AdsManagerImpl)
                                .hasShownAd(
                                    activity.appOpenPlacement
                                )
                        ) {
                            activity.navigateNext()
                        } else {
                            activity.viewModel.isTimeout =
                                true
                            activity.appOpenAdManager
                                .showAd(
                                    activity,
                                    activity.appOpenPlacement
                                )
                        }
                    }
                }

                else -> Unit
            }

            // Only the splash_bottom slot is handled; other place names fall through every case
            // with no effect.
            4 -> when (val event = value as AdLoadResult) {
                is BannerAdPlaceRequest -> {
                    if (event.bannerAdPlace.placeName == "splash_bottom") {
                        // A place request sizes bannerAdView for that banner or native place and
                        // makes the view visible.
                        activity.binding.bannerAdView.setAdSize(
                            event.bannerAdPlace
                        )
                        activity.binding.bannerAdView.show()
                    }
                }

                is NativeAdPlaceRequest -> {
                    if (event.nativeAdPlace.placeName == "splash_bottom") {
                        activity.binding.bannerAdView.setAdSize(
                            event.nativeAdPlace
                        )
                        activity.binding.bannerAdView.show()
                    }
                }

                is AdImpression -> {
                    // An impression event on this slot sets isBannerFailed and hides the view.
                    if (event.placeName == "splash_bottom") {
                        activity.viewModel.isBannerFailed = true
                        activity.binding.bannerAdView.gone()
                    }
                }

                is BannerAdLoaded -> {
                    // The impression and its position are recorded first, then the view is shown
                    // and filled, then SplashEventHandlerBanner is launched through
                    // launchInActivity.
                    if (event.bannerAdPlace.placeName == "splash_bottom") {
                        (activity.adsManager as AdsManagerImpl)
                            .recordImpression(
                                event.bannerAdPlace,
                                event.position
                            )
                        activity.binding.bannerAdView.show()
                        activity.binding.bannerAdView.showBannerAd(
                            event.bannerAd,
                            event.bannerAdPlace
                        )
                        launchInActivity(activity, SplashEventHandlerBanner(activity))
                    }
                }

                is NativeAdLoaded -> {
                    // Same sequence for a native ad, ending with SplashEventHandlerNative.
                    if (event.nativeAdPlace.placeName == "splash_bottom") {
                        (activity.adsManager as AdsManagerImpl)
                            .recordImpression(
                                event.nativeAdPlace,
                                event.position
                            )
                        activity.binding.bannerAdView.show()
                        activity.binding.bannerAdView.showNativeAd(
                            event.nativeAd,
                            event.nativeAdPlace
                        )
                        launchInActivity(activity, SplashEventHandlerNative(activity))
                    }
                }
            }

            5 -> {
                // The cast only checks that the event is a String; its content is never read.
                value as String
                // isAdClickLogged makes the first-open click event log at most once for each
                // activity instance.
                if (!activity.isAdClickLogged) {
                    activity.isAdClickLogged = true
                    logFirstOpenEvent(
                        activity.analyticsManager,
                        "first_open_1_splash_ad_clicked"
                    )
                }
            }

            else -> {
                (value as Boolean).let {
                    // The Boolean's value is ignored: if the first load has already finished, the
                    // splash continues now; otherwise only isRemoteConfigReady is recorded.
                    if (activity.viewModel.isFirstLoadDone) {
                        activity.onReadyToContinue()
                    } else {
                        activity.viewModel.isRemoteConfigReady = true
                    }
                }
            }
        }
    }
}
