/*
 * Checks the pager adapters directly, with no app running. Each adapter gets the ad places and the
 * list of page types, and createFragment maps each position in that list to a fragment. An ad
 * fragment carries both the intro page it comes before and its own position in the pager.
 */
package com.elnetra.android.intro

import androidx.fragment.app.FragmentActivity
import com.elnetra.featurefirst.introv2.IntroV2NativeAdFragment
import com.elnetra.featurefirst.introv2.IntroV2PagerAdapter
import com.elnetra.featurefirst.introv3.IntroV3NativeAdFragment
import com.elnetra.featurefirst.introv3.IntroV3PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The pagers of the second and third intro: a page type of position + 100 is the full-screen ad
 * page put before intro page "position"; 1 to 3 are the content pages.
 */
@RunWith(RobolectricTestRunner::class)
class IntroPagesTest {

    /**
     * A bare FragmentActivity, set up only to supply a fragment manager and a lifecycle to build
     * the adapters on; no fragment is attached to it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun thirdIntroPutsAnAdPageBeforeTheNamedPage() {
        // 102 places an ad before intro page 2, at position 1, and the item count is the list's
        // size, four.
        val adapter = IntroV3PagerAdapter(activity.supportFragmentManager, activity.lifecycle, listOf(2), arrayListOf(1, 102, 2, 3))
        assertEquals(4, adapter.itemCount)
        assertTrue(adapter.createFragment(0) is com.elnetra.featurefirst.introv3.IntroPage1Fragment)
        val ad = adapter.createFragment(1) as IntroV3NativeAdFragment
        // introductionPosition is the intro page that follows the ad (102 - 100 = 2), and
        // pagePosition is the adapter position the ad sits at.
        assertEquals(2, ad.introductionPosition)
        assertEquals(1, ad.pagePosition)
        assertTrue(adapter.createFragment(2) is com.elnetra.featurefirst.introv3.IntroPage2Fragment)
        assertTrue(adapter.createFragment(3) is com.elnetra.featurefirst.introv3.IntroPage3Fragment)
    }

    @Test
    fun secondIntroPutsAnAdPageBeforeTheNamedPage() {
        // Here the ad comes first, at position 0, before page 1; position 2 is not checked.
        val adapter = IntroV2PagerAdapter(activity.supportFragmentManager, activity.lifecycle, listOf(1), arrayListOf(101, 1, 2, 3))
        val ad = adapter.createFragment(0) as IntroV2NativeAdFragment
        assertEquals(1, ad.introductionPosition)
        assertTrue(adapter.createFragment(1) is com.elnetra.featurefirst.introv2.IntroPage1Fragment)
        assertTrue(adapter.createFragment(3) is com.elnetra.featurefirst.introv2.IntroPage3Fragment)
    }
}
