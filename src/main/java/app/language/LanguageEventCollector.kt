/*
 * Routes values from the language screen's flows to the activity according to kind. Kind 0 treats
 * each value as an ad load result: it sizes the bottom slot and, for one place name, records an
 * impression and shows the banner or native ad. Any other kind treats the value as an action
 * resource for the save action. The caller must pair each flow with the matching kind.
 */
package app.language

import app.ads.ActionResource
import app.ads.AdLoadResult
import app.ads.BannerAdLoaded
import app.ads.NativeAdLoaded
import app.ui.util.show
import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.flow.FlowCollector

class LanguageEventCollector(private val activity: LanguageActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A value of any other type throws ClassCastException, so kind 0 must only collect
                // AdLoadResult flows.
                val ad = value as AdLoadResult
                // Sizing runs for every result, including results whose place name fails the check
                // below.
                activity.setAdSize(activity.binding.layoutBannerNative, ad, "change_language_anchored_bottom")
                if (ad is BannerAdLoaded) {
                    // Only results for this place name record an impression and become visible.
                    // Other results leave the slot sized but not shown.
                    if (ad.bannerAdPlace.placeName == "change_language_2_anchored_bottom") {
                        activity.navigator.recordImpression(
                            ad.bannerAdPlace,
                            ad.position
                        )
                        activity.binding.layoutBannerNative.show()
                        activity.binding.layoutBannerNative
                            .showBannerAd(ad.bannerAd, ad.bannerAdPlace)
                    }
                } else if (ad is NativeAdLoaded) {
                    if (ad.nativeAdPlace.placeName == "change_language_2_anchored_bottom") {
                        activity.navigator.recordImpression(
                            ad.nativeAdPlace,
                            ad.position
                        )
                        activity.binding.layoutBannerNative.show()
                        activity.binding.layoutBannerNative
                            .showNativeAd(ad.nativeAd, ad.nativeAdPlace)
                    }
                }
            }
            else -> {
                val res = value as ActionResource
                // saveLanguage is passed to handleUiResource as the action for this resource.
                activity.handleUiResource(res, "action_save_language"
                ) { activity.saveLanguage() }
            }
        }
    }
}
