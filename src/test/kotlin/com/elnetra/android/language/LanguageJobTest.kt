/*
 * Drives the first-run language screen through a single test. A shared save helper clicks the save
 * button on whichever LanguageActivity is current and then runs the host, so each check reads the
 * screen and the locale after the save's work. The steps must stay in this order, because each one
 * depends on the locale and the current screen that the step before it left.
 */
package com.elnetra.android.language

import android.content.Intent
import com.elnetra.featurefirst.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job: on a first open the language list shows; saving with nothing picked stays on it;
 * picking a language and saving applies it as the app's locale (kept by the system's per-app
 * language) and opens the intro; the language screen opened again changes it again.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {

    /**
     * Casts host.current to LanguageActivity, so it throws ClassCastException if another screen is
     * on top. Call it only while the language screen is showing.
     */
    private fun save(host: com.elnetra.android.host.AppHost) {
        (host.current as LanguageActivity).binding.saveButton.performClick()
        host.run(5_000)
    }

    @Test
    fun firstOpenPicksALanguageAppliesItAndGoesOnToTheIntro() {
        val host = firstOpen()
        assertEquals("LanguageActivity", host.current!!.javaClass.simpleName)
        assertEquals("", appLanguage(host))

        save(host)
        assertEquals("nothing picked: the list stays", "LanguageActivity", host.current!!.javaClass.simpleName)
        assertEquals("", appLanguage(host))

        click(host, "हिन्दी")
        save(host)
        assertEquals("hi", appLanguage(host))
        assertEquals("IntroActivity", host.current!!.javaClass.simpleName)

        // Opened again outside the first run, the screen changes the language and just closes.
        val again = Intent().setClassName(host.app, LanguageActivity::class.java.name)
            .putExtra("KEY_IS_OPEN_FROM_SPLASH", false)
        // The false extra marks this open as not coming from the splash. The last assert shows the
        // intro is still on top after this screen finishes.
        host.start(again).run(1_000)
        click(host, "Español")
        save(host)
        assertEquals("es", appLanguage(host))
        assertEquals("IntroActivity", host.current!!.javaClass.simpleName)
    }
}
