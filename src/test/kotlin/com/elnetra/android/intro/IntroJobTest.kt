/*
 * Runs the first-open flow end to end. firstOpen brings up the language screen, and choosing
 * English and saving leads on to the intro. With the app's default config, that intro is
 * IntroActivity with three pages. Tapping its finish view must leave MainActivity as the last
 * recorded screen.
 */
package com.elnetra.android.intro

import com.elnetra.android.language.click
import com.elnetra.android.language.firstOpen
import com.elnetra.featurefirst.intro.IntroActivity
import com.elnetra.featurefirst.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job: after the language, the intro (the first version, by the app's own config) shows its
 * pages, and "Get started" passes it (its full-screen ad first, here none) and opens main.
 */
@RunWith(RobolectricTestRunner::class)
class IntroJobTest {

    @Test
    fun afterTheLanguageTheIntroGetsStartedToMain() {
        val host = firstOpen()
        click(host, "English")
        (host.current as LanguageActivity).binding.saveButton.performClick()
        // Five seconds of app time for the language to apply and the intro to be launched.
        host.run(5_000)

        val intro = host.current as IntroActivity
        assertEquals(3, intro.binding.viewPager.adapter!!.itemCount)
        assertTrue(host.visibleTexts().toString(), "Recover your deleted photos, videos and files" in host.visibleTexts())
        intro.binding.ivStepFinish.performClick()
        host.run(2_000)
        // screens holds the distinct lines in order, so a failure prints the whole path the app
        // took.
        assertTrue(host.screens.toString(), host.screens.last().startsWith("MainActivity"))
    }
}
