/*
 * Checks the second language layout, which is chosen by the remote map passed to firstOpen. The
 * same map names intro version 3, the screen that applying a pick should open. The test picks a
 * language, saves, then reopens the screen and reads the list order from the adapter's current
 * list. The reopen must come after the save so that the app language is already set when the list
 * is built.
 */
package com.elnetra.android.language

import android.content.Intent
import com.elnetra.featurefirst.language.LanguageGroup
import com.elnetra.featurefirst.languagev2.LanguageV2Activity
import com.elnetra.featurefirst.languagev2.LanguageV2GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The second language layout (remote config "layout_type": 2): its list puts the app's language
 * first, then the system's; applying a pick opens the intro that the config names.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageLayoutTest {

    private val remote = mapOf<String, Any>(
        "config_screen_language" to """{"layout_type":2}""",
        "config_screen_introduction" to """{"version":3}""",
    )

    /**
     * Reads the rows the adapter last received. The cast fails if the RecyclerView holds a
     * different adapter.
     */
    private fun LanguageV2Activity.rows() = (binding.rvLanguage.adapter as LanguageV2GroupAdapter).currentList

    @Test
    fun theSecondLayoutAppliesThePickAndOpensTheConfiguredIntro() {
        val host = firstOpen(remote)
        val screen = host.current as LanguageV2Activity
        assertFalse("nothing picked yet", screen.binding.btnSave.isEnabled)
        // No app language yet: the system's (English) leads.
        assertEquals(LanguageGroup.ENGLISH, screen.rows().first())

        click(host, "हिन्दी")
        screen.binding.btnSave.performClick()
        host.run(2_000)
        assertEquals("hi", appLanguage(host))
        assertEquals("IntroV3Activity", host.current!!.javaClass.simpleName)

        // Opened again, the list starts with the app's language, then the system's.
        host.start(Intent().setClassName(host.app, LanguageV2Activity::class.java.name)).run(1_000)
        val rows = (host.current as LanguageV2Activity).rows()
        // After "hi" was applied, the reopened list leads with "hi" and then the system's "en",
        // read from the language tags of the first two rows.
        assertEquals(listOf("hi", "en"), rows.take(2).map { it.languageTag })
    }
}
