/*
 * An ad page of the third intro that shows a native or banner ad for its placement and intro
 * position. Unlike the second intro's ad page, it keeps its own Next button, which jumps to the
 * pager index after its own. Load results from the activity's navigator are collected for the
 * view's lifetime, and the anchored ad for its position is requested right after. Both positions
 * are restored from the saved-state bundle.
 */
package com.elnetra.featurefirst.introv3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads.BannerAdLoaded
import app.ads.NativeAdLoaded
import com.elnetra.featurefirst.databinding.FragmentIntroNativeAdBinding
import kotlinx.coroutines.launch
import resources.R

/**
 * A full-screen ad page of the third intro, placed before intro page [introductionPosition]; Next
 * goes on to the page after it.
 */
class IntroV3NativeAdFragment : Fragment(R.layout.fragment_intro_native_ad) {
    /**
     * Pager index of this page, read by Next; it is correct only when assigned at creation or
     * restored from state.
     */
    var pagePosition: Int = 0
    var introductionPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored fragments are built with the no-argument constructor, so the positions come
        // back from the bundle here.
        savedInstanceState?.let {
            pagePosition = it.getInt(KEY_PAGE_POSITION)
            introductionPosition = it.getInt(KEY_INTRODUCTION_POSITION)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentIntroNativeAdBinding.bind(view)
        val activity = requireActivity() as IntroV3Activity
        binding.btnNext.setOnClickListener {
            // Next goes to pagePosition + 1, not to the current item plus one; with pagePosition 1
            // it moves to index 2.
            activity.binding.viewPager.setCurrentItem(pagePosition + 1, true)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection runs until the view is destroyed and is then cancelled. It
            // is tied to the view rather than the fragment, so a recreated view starts a fresh
            // collection.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                activity.navigator.adLoadResults.collect { result ->
                    if (result is NativeAdLoaded && result.nativeAdPlace.placeName == PLACE &&
                        result.position == introductionPosition
                    ) {
                        binding.layoutBannerNative.showNativeAd(result.nativeAd, result.nativeAdPlace)
                    } else if (result is BannerAdLoaded && result.bannerAdPlace.placeName == PLACE &&
                        result.position == introductionPosition
                    ) {
                        binding.layoutBannerNative.showBannerAd(result.bannerAd, result.bannerAdPlace)
                    }
                }
            }
        }
        // The request is sent once per view creation, after the collector is launched.
        activity.navigator.loadAnchoredAd(activity, PLACE, introductionPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PAGE_POSITION, pagePosition)
        outState.putInt(KEY_INTRODUCTION_POSITION, introductionPosition)
    }

    companion object {
        /**
         * One name serves both the result filter and the load request; it differs from the second
         * intro's ad placement.
         */
        const val PLACE = "intro_item_v3_full"
        private const val KEY_PAGE_POSITION = "KEY_PAGE_POSITION"
        private const val KEY_INTRODUCTION_POSITION = "KEY_INTRODUCTION_POSITION"
    }
}
