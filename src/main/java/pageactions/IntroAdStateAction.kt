/*
 * Callback for ad load results that reveals a matching native or banner ad in one intro page's
 * bottom container, after checking the placement name and the page's position.
 */
package pageactions

import app.ads.AdLoadResult
import app.ads.BannerAdLoaded
import app.ads.NativeAdLoaded
import app.ui.util.show
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.featurefirst.introv2.IntroPage1Fragment
import com.elnetra.featurefirst.introv2.IntroPage2Fragment
import com.elnetra.featurefirst.introv2.IntroPage3Fragment
import intropage.BaseIntroFragment

/**
 * Puts the anchored intro ad of the second intro on its page: [kind] 2, 3 or 4 names page 1, 2 or
 * 3, and only the ad loaded for that page's position is shown there.
 */
class IntroAdStateAction(private val fragment: BaseIntroFragment<*, *>, private val kind: Int) : (AdLoadResult) -> Unit {
    override fun invoke(result: AdLoadResult) {
        // Results that arrive after the fragment's view is gone are dropped before the binding is
        // touched.
        if (fragment.view == null) return
        // If kind does not match the fragment's class, the cast throws ClassCastException; any
        // kind other than 2 or 3 is read as page 3.
        val layout: BannerNativeContainerLayout = when (kind) {
            2 -> (fragment as IntroPage1Fragment).binding.layoutBannerNative
            3 -> (fragment as IntroPage2Fragment).binding.layoutBannerNative
            else -> (fragment as IntroPage3Fragment).binding.layoutBannerNative
        }
        val position = fragment.introductionPosition
        // A result for another place or position (for example position 1 while this page is at 0)
        // leaves the container as it was; it is not hidden.
        if (result is NativeAdLoaded && result.nativeAdPlace.placeName == PLACE && result.position == position) {
            layout.show()
            layout.showNativeAd(result.nativeAd, result.nativeAdPlace)
        } else if (result is BannerAdLoaded && result.bannerAdPlace.placeName == PLACE && result.position == position) {
            layout.show()
            layout.showBannerAd(result.bannerAd, result.bannerAdPlace)
        }
    }

    companion object {
        const val PLACE = "introduction_anchored_v2_bottom"
    }
}
