/*
 * Second content page of the v2 intro pager, sharing the activity-scoped IntroV2ViewModel and
 * getting its binding lazily through IntroPage2BindingFactory. On its first resume it logs one
 * open event, unless IntroV2Activity reports the app closing. It watches the ads manager's load
 * results through IntroAdStateAction, fills the background with a cross-faded, center-cropped
 * image, and consumes all window insets. Its anchored bottom ad is preloaded with slot 2 and shown
 * only when the remote intro config lists position 2 among native ad pages.
 */
package com.elnetra.featurefirst.introv2

import app.ads.AdsManager
import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.observe.observe
import app.viewbinding.ViewBindingDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.remoteconfig.RemoteConfigRepositoryImpl
import databinding.FragmentIntroV2Page2Binding
import intropage.BaseIntroFragment
import introv2model.IntroV2ViewModel
import pageactions.IntroAdStateAction
import resources.R
import app.screens.ScreenType
import app.data.timestamp.Analytics

class IntroPage2Fragment :
    BaseIntroFragment<IntroV2ViewModel, FragmentIntroV2Page2Binding>(R.layout.fragment_intro_v2_page_2, 3) {
    override val introductionPosition: Int = 2
    override val viewModel: IntroV2ViewModel by activityViewModels()
    override val binding: FragmentIntroV2Page2Binding by ViewBindingDelegate(IntroPage2BindingFactory())
    override val adType: ScreenType = ScreenType.None

    /**
     * Held per fragment instance, so a recreated fragment starts at false and logs again.
     */
    private var hasTrackedOpen = false

    override fun onResume() {
        super.onResume()
        // Returns before setting the flag, so a later resume can still log once the closing flag
        // is clear.
        if (IntroV2Activity.isAppClosing)
            return

        if (hasTrackedOpen) return
        hasTrackedOpen = true
        Analytics.logEvent(eventLogger(), "first_open_3_intro_in_page_2")
    }

    override fun collectFlows() {
        super.collectFlows()
        (adsController() as AdsManager).let {
            observe(it.adLoadResults, Lifecycle.State.CREATED, IntroAdStateAction(this, 3))
        }
    }

    @SuppressLint("CheckResult")
    override fun loadBackground() {
        Glide.with(this).load(R.drawable.bg_intro_2).centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivIntroduction)
    }

    override fun shouldHandleInsets() = false

    /**
     * Returning CONSUMED stops the insets from reaching this fragment's child views.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.CONSUMED

    override fun showNativeAd() {
        val config = adConfig() as RemoteConfigRepositoryImpl

        // Example: nativeAdPages [1, 3] does not contain 2, so this page requests no ad.
        if (!config.introConfig().nativeAdPages.contains(introductionPosition)) return

        adsController().loadAnchoredAd(
            requireActivity(),
            "introduction_anchored_v2_bottom",
            2,
        )
    }

    override fun loadNativeAd() {
        (adsController() as AdsManager).let {
            it.preloadAnchoredAd(requireActivity(), "introduction_anchored_v2_bottom", 2)
        }
    }
}
