/*
 * Third content page of the v2 intro pager, using the activity-scoped IntroV2ViewModel and a
 * lazily built binding from IntroPage3BindingFactory. Its first resume logs one open event,
 * skipped while IntroV2Activity reports the app closing. It observes ad load results through
 * IntroAdStateAction, shows a cross-faded, center-cropped background, and consumes every window
 * inset itself. The anchored bottom ad uses slot 3 for both preloading and showing, and it is
 * shown only if the remote intro config lists position 3 among native ad pages.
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
import databinding.FragmentIntroV2Page3Binding
import intropage.BaseIntroFragment
import introv2model.IntroV2ViewModel
import pageactions.IntroAdStateAction
import resources.R
import app.screens.ScreenType
import app.data.timestamp.Analytics

class IntroPage3Fragment :
    BaseIntroFragment<IntroV2ViewModel, FragmentIntroV2Page3Binding>(R.layout.fragment_intro_v2_page_3, 4) {
    override val introductionPosition: Int = 3
    override val viewModel: IntroV2ViewModel by activityViewModels()
    override val binding: FragmentIntroV2Page3Binding by ViewBindingDelegate(IntroPage3BindingFactory())
    override val adType: ScreenType = ScreenType.None

    /**
     * Held per fragment instance; a recreated fragment starts at false and logs the event again.
     */
    private var hasTrackedOpen = false

    override fun onResume() {
        super.onResume()
        // Leaves the flag unset, so the event can still be logged on a later resume.
        if (IntroV2Activity.isAppClosing) return
        if (hasTrackedOpen) return
        hasTrackedOpen = true
        Analytics.logEvent(eventLogger(), "first_open_3_intro_in_page_3")
    }

    override fun collectFlows() {
        super.collectFlows()
        (adsController() as AdsManager).let {
            observe(it.adLoadResults, Lifecycle.State.CREATED, IntroAdStateAction(this, 4))
        }
    }

    @SuppressLint("CheckResult")
    override fun loadBackground() {
        Glide.with(this).load(R.drawable.bg_intro_3).centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivIntroduction)
    }

    override fun shouldHandleInsets() = false

    /**
     * CONSUMED keeps the insets from being dispatched to this fragment's children.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.CONSUMED

    override fun showNativeAd() {
        val config = adConfig() as RemoteConfigRepositoryImpl

        // Example: nativeAdPages [2] lacks 3, so no ad is requested on this page.
        if (!config.introConfig().nativeAdPages.contains(introductionPosition)) return

        adsController().loadAnchoredAd(
            requireActivity(),
            "introduction_anchored_v2_bottom",
            3,
        )
    }

    override fun loadNativeAd() {
        (adsController() as AdsManager).let {
            it.preloadAnchoredAd(requireActivity(), "introduction_anchored_v2_bottom", 3)
        }
    }
}
