/*
 * Pins down which activity the splash starts next for each mix of first or returning user,
 * launcher shortcut, remote config, premium flag and network. Each test sets up its state, then
 * calls runSplash, which opens the splash and returns the intents it started. single() also checks
 * that exactly one screen was started. A returning user is one who already has an app locale
 * chosen.
 */
package com.elnetra.android.splash

import android.app.LocaleManager
import android.os.LocaleList
import android.provider.Settings
import app.main.MainActivityRef
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where the splash routes on (SplashNavigationAction, CheckConnectivityCoroutine). */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Remote config default under config_app that turns the language screen on. runSplash applies
     * it over the app's own default before the splash opens.
     */
    private val showLanguage = mapOf<String, Any>("config_app" to """{"is_show_language":true}""")

    private fun returningUser() {
        // Choosing an app locale is what marks a returning user; tests that skip this call are
        // first opens.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
    }

    @Test
    fun firstOpenGoesToTheLanguageScreen() {
        val next = runSplash().single()
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next.component?.className)
        assertTrue(next.getBooleanExtra("KEY_IS_OPEN_FROM_SPLASH", false))
        // Even with no shortcut, the target extra is present, as an empty string.
        assertEquals("", next.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }

    @Test
    fun returningUserGoesToMain() {
        returningUser()
        val next = runSplash().single()
        assertEquals("com.elnetra.featuremain.ui.MainActivity", next.component?.className)
        assertEquals("", next.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }

    @Test
    fun uninstallShortcutGoesToTheUninstallScreen() {
        // createIntent builds a launch intent carrying the shortcut's target. UNINSTALL goes to
        // its own screen even on a first open.
        val next = runSplash(MainActivityRef.createIntent(app, "UNINSTALL")).single()
        assertEquals("com.elnetra.featurefirst.uninstall.UninstallActivity", next.component?.className)
    }

    @Test
    fun recoveryShortcutOfAReturningUserGoesToItsScreenInMain() {
        returningUser()
        val next = runSplash(MainActivityRef.createIntent(app, "RecoveryVideo")).single()
        assertEquals("com.elnetra.featuremain.ui.MainActivity", next.component?.className)
        // A recovery shortcut still lands in MainActivity, with its target passed on in the extra.
        assertEquals("RecoveryVideo", next.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }

    @Test
    fun recoveryShortcutGoesStraightToItsScreenWhenTheLanguageScreenIsOff() {
        // No returningUser and no showLanguage here: a first-open recovery shortcut skips the
        // language screen and goes straight to main.
        val next = runSplash(MainActivityRef.createIntent(app, "RecoveryPhoto")).single()
        assertEquals("com.elnetra.featuremain.ui.MainActivity", next.component?.className)
        assertEquals("RecoveryPhoto", next.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }

    @Test
    fun recoveryShortcutGoesToTheLanguageScreenFirstWhenRemoteConfigShowsIt() {
        returningUser()
        val next = runSplash(MainActivityRef.createIntent(app, "RecoveryOther"), remoteDefaults = showLanguage).single()
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next.component?.className)
        // The target travels through the language screen in the same extra, so it is not lost on
        // the way.
        assertEquals("RecoveryOther", next.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }

    @Test
    fun returningUserSeesTheLanguageScreenAgainWhenRemoteConfigShowsIt() {
        returningUser()
        val next = runSplash(remoteDefaults = showLanguage).single()
        assertEquals("com.elnetra.featurefirst.language.LanguageActivity", next.component?.className)
    }

    @Test
    fun premiumUserSkipsTheLanguageScreen() {
        returningUser()
        // With isEnable true, the language screen is skipped although remote config would show it.
        AppPreferences(app).isEnable = true
        val next = runSplash(remoteDefaults = showLanguage).single()
        assertEquals("com.elnetra.featuremain.ui.MainActivity", next.component?.className)
    }

    @Test
    fun offlineOpensTheConnectivitySettings() {
        // Offline, the splash opens the system internet connectivity panel. Only the first started
        // intent is checked, within a 10 second budget.
        val started = runSplash(millis = 10_000, online = false)
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, started.first().action)
    }
}
