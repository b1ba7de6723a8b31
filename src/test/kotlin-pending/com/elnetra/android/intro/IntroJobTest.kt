package com.elnetra.android.intro

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.intro.IntroActivity
import com.elnetra.featurefirst.introv2.IntroV2Activity
import com.elnetra.featurefirst.introv3.IntroV3Activity
import com.elnetra.featurefirst.language.LanguageActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job: after the language, the intro of the configured version shows its pages; Next goes
 * page by page and "Get started" on the last one opens main.
 */
@RunWith(RobolectricTestRunner::class)
class IntroJobTest {

    /** Runs the app to the language screen, sets the intro version, picks English and saves. */
    private fun toIntro(version: Int): AppHost {
        val host = AppHost().start().run(10_000)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf<String, Any>("config_screen_introduction" to "{\"enabled\":true,\"version\":$version}")
        )
        val language = host.current as LanguageActivity
        var row: View? = findText(language.window.decorView, "English")
        while (row != null && !row.isClickable) row = row.parent as? View
        row!!.performClick()
        host.run(500)
        language.binding.saveButton.performClick()
        host.run(5_000)
        return host
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun reachedMain(host: AppHost) =
        assertTrue(host.screens.toString(), host.screens.last().startsWith("MainActivity"))

    @Test
    fun firstIntroGetsStartedToMain() {
        val host = toIntro(1)
        val intro = host.current as IntroActivity
        assertEquals(3, intro.binding.viewPager.adapter!!.itemCount)
        intro.binding.ivStepFinish.performClick()
        host.run(2_000)
        reachedMain(host)
    }

    @Test
    fun secondIntroPagesWithNextToMain() {
        val host = toIntro(2)
        val intro = host.current as IntroV2Activity
        val pages = intro.binding.pager.adapter!!.itemCount
        repeat(pages - 1) {
            intro.binding.btnNext.performClick()
            host.run(500)
        }
        assertEquals(pages - 1, intro.binding.pager.currentItem)
        intro.binding.btnNext.performClick()
        host.run(2_000)
        reachedMain(host)
    }

    @Test
    fun thirdIntroPagesWithNextAndGetsStartedToMain() {
        val host = toIntro(3)
        val intro = host.current as IntroV3Activity
        for (title in listOf("Next", "Next")) {
            val pager = intro.binding.viewPager
            val before = pager.currentItem
            clickInCurrentPage(intro, title)
            host.run(500)
            assertEquals(before + 1, pager.currentItem)
        }
        clickInCurrentPage(intro, "Get started")
        host.run(2_000)
        reachedMain(host)
    }

    private fun clickInCurrentPage(intro: IntroV3Activity, text: String) {
        val fragment = intro.supportFragmentManager.fragments.first { it.isResumed }
        findText(fragment.requireView(), text)!!.performClick()
    }
}
