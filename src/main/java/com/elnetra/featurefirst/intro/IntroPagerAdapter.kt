/*
 * Supplies the first intro's pager with a fixed count of three pages and builds a new fragment per
 * position: 0 gives page 1, 1 gives page 2, and any other index gives page 3.
 */
package com.elnetra.featurefirst.intro

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The three pages of the first intro. */
class IntroPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> IntroPage1Fragment()
        1 -> IntroPage2Fragment()
        else -> IntroPage3Fragment()
    }
}
