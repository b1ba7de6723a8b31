/*
 * Chooses the fragment for each pager position from pageTypes, whose size is the page count.
 */
package com.elnetra.featurefirst.introv2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroV2PagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val adPagePositions: List<Int>,
    val pageTypes: ArrayList<Int>
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = pageTypes.size

    override fun createFragment(position: Int): Fragment {
        val type = pageTypes[position]

        // ad pages are stored as their introduction position plus 100
        val type2 = type.minus(100)
        // Example: type 102 gives 2, and if adPagePositions holds 2, the slot gets a native ad
        // fragment for introduction position 2.
        if (adPagePositions.contains(type2)) {
            return IntroV2NativeAdFragment().also {
                it.pagePosition = position
                it.introductionPosition = type2
            }
        }

        // Type 1 gives page 1 and type 2 gives page 2. Any other value, including an ad type not
        // in adPagePositions, gives page 3.
        return when (type.minus(1)) {
            0 -> IntroPage1Fragment()
            1 -> IntroPage2Fragment()
            else -> IntroPage3Fragment()
        }
    }
}
