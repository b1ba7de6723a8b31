/*
 * Last page of the third intro, on the shared page layout. It shows title 3, relabels Next as Get
 * started and hands the tap to DispatchedAction with this fragment. Getters expose the host
 * activity's analytics and ads objects.
 */
package com.elnetra.featurefirst.introv3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.ads.AdsManager
import app.analytics.AnalyticsManager
import com.elnetra.featurefirst.databinding.FragmentIntroV3PageBinding
import intro.DispatchedAction
import resources.R

/**
 * The last page of the third intro: "Get started" passes the intro (its full-screen ad first, then
 * the screen after the intro).
 */
class IntroPage3Fragment : Fragment(R.layout.fragment_intro_v3_page) {

    /** The get-start events were logged; they are logged once per page. */
    var adShown = false

    /**
     * Both getters read the host IntroV3Activity on every access, so they work only while the
     * fragment is attached; analytics is the activity's adRepository, typed as AnalyticsManager.
     */
    val analytics: AnalyticsManager get() = (requireActivity() as IntroV3Activity).adRepository
    val adsManager: AdsManager get() = (requireActivity() as IntroV3Activity).navigator

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentIntroV3PageBinding.bind(view)
        binding.tvIntroductionTitle.setText(R.string.intro_title_3)
        binding.btnNext.setText(R.string.intro_get_started)
        binding.btnNext.setOnClickListener { DispatchedAction(this, 0).invoke() }
    }
}
