/*
 * Content page 1 of the second intro, filling BaseIntroFragment's hooks. It shares the activity's
 * IntroV2ViewModel and logs its open event once. It observes the ads controller's load results,
 * paints its background with Glide, and requests the bottom anchored ad for position 1 only when
 * remote config lists that page.
 */
package com.elnetra.featurefirst.introv2

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.ads.AdsManager
import app.data.timestamp.Analytics
import app.observe.observe
import app.remoteconfig.RemoteConfigRepositoryImpl
import app.screens.ScreenType
import app.viewbinding.ViewBindingDelegate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import databinding.FragmentIntroV2Page1Binding
import intropage.BaseIntroFragment
import introv2model.IntroV2ViewModel
import pageactions.IntroAdStateAction
import resources.R

/** The first content page of the second intro, like pages 2 and 3. */
class IntroPage1Fragment :
    BaseIntroFragment<IntroV2ViewModel, FragmentIntroV2Page1Binding>(R.layout.fragment_intro_v2_page_1, 2) {
    override val introductionPosition: Int = 1
    /**
     * activityViewModels returns the same IntroV2ViewModel instance the host activity holds, so
     * every page sees one state.
     */
    override val viewModel: IntroV2ViewModel by activityViewModels()
    /**
     * The binding reads requireView, so it may be used only between onViewCreated and
     * onDestroyView.
     */
    override val binding: FragmentIntroV2Page1Binding by ViewBindingDelegate { fragment: Fragment ->
        FragmentIntroV2Page1Binding.bind(fragment.requireView())
    }
    override val adType: ScreenType = ScreenType.None

    /** Guards the page-open event so it is logged once per fragment instance. */
    private var hasTrackedOpen = false

    override fun onResume() {
        super.onResume()
        if (IntroV2Activity.isAppClosing) return
        // With FragmentStateAdapter, ViewPager2 resumes only the current page, so the event fires
        // the first time this page becomes current; later returns are skipped by the flag.
        if (hasTrackedOpen) return
        hasTrackedOpen = true
        Analytics.logEvent(eventLogger(), "first_open_3_intro_in_page_1")
    }

    override fun collectFlows() {
        super.collectFlows()
        (adsController() as AdsManager).let {
            // The cast to AdsManager throws ClassCastException if the controller is any other
            // implementation.
            observe(it.adLoadResults, Lifecycle.State.CREATED, IntroAdStateAction(this, 2))
        }
    }

    @SuppressLint("CheckResult")
    override fun loadBackground() {
        Glide.with(this).load(R.drawable.bg_intro_1).centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade()).into(binding.ivIntroduction)
    }

    override fun shouldHandleInsets() = false

    /**
     * Returning CONSUMED stops the insets here, so this page's child views receive none.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.CONSUMED

    override fun showNativeAd() {
        val config = adConfig() as RemoteConfigRepositoryImpl
        // The native-ad page list from intro config must contain 1, this page's position, or no ad
        // is requested; loadNativeAd preloads the same placement without this check.
        if (!config.introConfig().nativeAdPages.contains(introductionPosition)) return
        adsController().loadAnchoredAd(requireActivity(), "introduction_anchored_v2_bottom", 1)
    }

    override fun loadNativeAd() {
        adsController().preloadAnchoredAd(requireActivity(), "introduction_anchored_v2_bottom", 1)
    }
}
