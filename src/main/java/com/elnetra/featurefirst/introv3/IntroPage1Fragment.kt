/*
 * Page 1 of the third intro: it sets title 1 on the shared page layout and, on Next, moves the
 * host IntroV3Activity's pager one page forward with animation.
 */
package com.elnetra.featurefirst.introv3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.elnetra.featurefirst.databinding.FragmentIntroV3PageBinding
import resources.R

/** Page 1 of the third intro; Next goes on to the following page. */
class IntroPage1Fragment : Fragment(R.layout.fragment_intro_v3_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentIntroV3PageBinding.bind(view)
        binding.tvIntroductionTitle.setText(R.string.intro_title_1)
        binding.btnNext.setOnClickListener {
            val pager = (requireActivity() as IntroV3Activity).binding.viewPager
            // The pager is reached through the host on each tap, so the cast fails outside
            // IntroV3Activity.
            pager.setCurrentItem(pager.currentItem + 1, true)
        }
    }
}
