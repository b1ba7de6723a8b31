package com.elnetra.android.language

import android.app.LocaleManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.language.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The job: on a first open the language list shows; picking a language and saving applies it as
 * the app's locale (kept by the system's per-app language) and opens the intro; a second pick from
 * the language screen changes it again; saving with nothing picked stays on the list.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageJobTest {

    private fun appLanguage(host: AppHost): String =
        host.app.getSystemService(LocaleManager::class.java).applicationLocales.toLanguageTags()

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the row (the clickable view around it) that shows [text]. */
    private fun click(host: AppHost, text: String) {
        var view: View? = findText(host.current!!.window.decorView, text)!!
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        host.run(500)
    }

    private fun save(host: AppHost) {
        (host.current as LanguageActivity).binding.saveButton.performClick()
        host.run(5_000)
    }

    @Test
    fun firstOpenPicksALanguageAppliesItAndGoesOnToTheIntro() {
        val host = AppHost().start().run(10_000)
        assertEquals("LanguageActivity", host.current!!.javaClass.simpleName)
        assertEquals("", appLanguage(host))

        save(host)
        assertEquals("nothing picked: the list stays", "LanguageActivity", host.current!!.javaClass.simpleName)
        assertEquals("", appLanguage(host))

        click(host, "Deutsch")
        save(host)
        assertEquals("de", appLanguage(host))
        assertEquals("IntroActivity", host.current!!.javaClass.simpleName)

        // The language screen opened again later (not from splash) changes it again and closes.
        val again = Intent().setClassName(host.app, LanguageActivity::class.java.name)
            .putExtra("KEY_IS_OPEN_FROM_SPLASH", false)
        host.start(again).run(1_000)
        click(host, "Italiano")
        save(host)
        assertEquals("it", appLanguage(host))
        assertEquals("IntroActivity", host.current!!.javaClass.simpleName)
    }
}
