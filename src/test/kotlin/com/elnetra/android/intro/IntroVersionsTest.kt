/*
 * Drives the first-open flow up to the intro with a given remote config, then pages through the
 * version that config selects. toIntro hands the intro's JSON and the native ad places to
 * firstOpen, which sets them as remote config defaults. It returns with the host on the intro,
 * after the language is saved. In the third version the buttons sit inside page fragments, so its
 * clicks go through the resumed page rather than the activity's views.
 */
package com.elnetra.android.intro

import com.elnetra.android.host.AppHost
import com.elnetra.android.language.click
import com.elnetra.android.language.findText
import com.elnetra.android.language.firstOpen
import com.elnetra.featurefirst.introv2.IntroV2Activity
import com.elnetra.featurefirst.introv3.IntroV3Activity
import com.elnetra.featurefirst.introv3.IntroV3NativeAdFragment
import com.elnetra.featurefirst.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What differs between the intro versions that remote config names: the second pages with one
 * Next button of its own, which passes the intro on the last page; the third has Next on each
 * page and "Get started" on the last, and puts a full-screen ad page before each page that the
 * config names.
 */
@RunWith(RobolectricTestRunner::class)
class IntroVersionsTest {

    /**
     * adPlaces defaults to an empty JSON list, so no native ad place is configured unless a test
     * names one.
     */
    private fun toIntro(intro: String, adPlaces: String = "[]"): AppHost {
        val host = firstOpen(mapOf("config_screen_introduction" to intro, "ad_places_native_v3" to adPlaces))
        click(host, "English")
        (host.current as LanguageActivity).binding.saveButton.performClick()
        host.run(5_000)
        return host
    }

    private fun reachedMain(host: AppHost) =
        assertTrue(host.screens.toString(), host.screens.last().startsWith("MainActivity"))

    /** Clicks [text] on the page shown now (the pager keeps the others alive off screen). */
    private fun clickOnPage(host: AppHost, intro: IntroV3Activity, text: String) {
        // Searching the whole window could find the same text on a neighbouring page, so the
        // search starts at the resumed page's view.
        findText(currentPage(intro).requireView(), text)!!.performClick()
        host.run(500)
    }

    private fun currentPage(intro: IntroV3Activity) =
        intro.supportFragmentManager.fragments.first { it.isResumed && it.javaClass.name.startsWith("com.elnetra.featurefirst.introv3.") }

    @Test
    fun theSecondPagesWithItsNextButtonToMain() {
        val host = toIntro("""{"version":2}""")
        val intro = host.current as IntroV2Activity
        assertEquals(3, intro.binding.pager.adapter!!.itemCount)
        // Two taps on Next move the pager from page 0 to page 2, the last of three.
        repeat(2) { intro.binding.btnNext.performClick(); host.run(500) }
        assertEquals(2, intro.binding.pager.currentItem)
        intro.binding.btnNext.performClick()
        host.run(2_000)
        reachedMain(host)
    }

    @Test
    fun theThirdPagesWithNextAndGetsStartedToMain() {
        val host = toIntro("""{"version":3}""")
        val intro = host.current as IntroV3Activity
        assertEquals(3, intro.binding.viewPager.adapter!!.itemCount)
        clickOnPage(host, intro, "Next")
        clickOnPage(host, intro, "Next")
        assertEquals(2, intro.binding.viewPager.currentItem)
        clickOnPage(host, intro, "Get started")
        host.run(2_000)
        reachedMain(host)
    }

    @Test
    fun theThirdPutsAnAdPageBeforeTheNamedPage() {
        val host = toIntro(
            """{"version":3,"full_ad_pages":[2]}""",
            """[{"name":"intro_item_v3_full","ad_type":"native","ad_id":"ca-app-pub-0/1","is_enable":true}]""",
        )
        val intro = host.current as IntroV3Activity
        // Three content pages plus the one ad page named by full_ad_pages [2] make four items.
        assertEquals(4, intro.binding.viewPager.adapter!!.itemCount)
        clickOnPage(host, intro, "Next")
        // After one Next the pager is at position 1, which is the ad page placed before page 2.
        val adPage = currentPage(intro)
        assertTrue(adPage is IntroV3NativeAdFragment)
        assertEquals(2, (adPage as IntroV3NativeAdFragment).introductionPosition)
    }
}
