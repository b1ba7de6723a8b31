/*
 * Shows intro page 2 by returning a transparent loading placeholder at once, then filling it when
 * AsyncLayoutLoader finishes inflating the real page layout. The page binding exists only between
 * that callback and onDestroyView, and the page-view event is logged at most once per fragment
 * instance.
 */
package com.elnetra.featurefirst.intro

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import asynclayout.AsyncLayoutLoader
import com.elnetra.featurefirst.R
import com.elnetra.featurefirst.databinding.FragmentIntroPage2Binding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IntroPage2Fragment : Hilt_IntroPage2Fragment(R.layout.layout_loading_view_transparent) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager
    private var binding: FragmentIntroPage2Binding? = null

    private var analyticsTracked = false

    /**
     * Lazy, so requireContext runs only on first use in onCreateView, when the fragment is
     * attached.
     */
    private val pageLoader by lazy {
        AsyncLayoutLoader(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Show a transparent placeholder while the real page is inflated asynchronously
        val view = inflater.inflate(R.layout.layout_loading_view_transparent, container, false)
        // The callback binds the inflated page and adds it inside the placeholder. The
        // placeholder's root must be a ViewGroup, or the cast throws.
        pageLoader.inflate(R.layout.fragment_intro_page_2, container) { inflatedView ->
            binding = FragmentIntroPage2Binding.bind(inflatedView)
            (view as ViewGroup).addView(inflatedView)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // analyticsTracked stops repeat resumes from logging again, and the event is skipped
        // entirely once any IntroActivity has been destroyed.
        if (!IntroActivity.isDestroyed && !analyticsTracked) {
            analyticsTracked = true
            analyticsManager.logEvent("first_open_3_intro_in_page_2")
        }
    }
}
