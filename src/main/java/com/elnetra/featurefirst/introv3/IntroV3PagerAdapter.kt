/*
 * Maps each pager index to a fragment by its stored type. A type whose value minus 100 appears in
 * adPagePositions makes an ad page given its index and intro position. Type 1 or 2 makes that
 * content page, and any other type makes page 3. A new fragment is built on each call.
 */
package com.elnetra.featurefirst.introv3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the third intro: the content pages 1 to 3 and, between them, the full-screen ad
 * pages, stored in [pagePositions] as their intro position plus 100.
 */
class IntroV3PagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    val adPagePositions: List<Int>,
    val pagePositions: ArrayList<Int>,
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = pagePositions.size

    override fun createFragment(position: Int): Fragment {
        val type = pagePositions[position]
        // For adPagePositions [2] and types [1, 102, 2, 3], index 1 holds 102 and gives an ad page
        // with pagePosition 1 and intro position 2. Index 2 holds 2; since -98 is not listed, it
        // gives page 2.
        if (adPagePositions.contains(type - 100)) {
            return IntroV3NativeAdFragment().also {
                it.pagePosition = position
                it.introductionPosition = type - 100
            }
        }
        return when (type) {
            1 -> IntroPage1Fragment()
            2 -> IntroPage2Fragment()
            else -> IntroPage3Fragment()
        }
    }
}
