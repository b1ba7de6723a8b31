/*
 * Checks IntroNavigator.open on its own. It is called from a bare activity, and the intent it
 * starts is read back from the shadow, so no intro screen is built. The cases cover which activity
 * each version and the enabled flag select, and the extras and flags the intent carries.
 */
package com.elnetra.android.language

import android.app.Activity
import android.content.Intent
import navigation.IntroNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After a language is applied in the first-run flow: which screen the intro config names. */
@RunWith(RobolectricTestRunner::class)
class IntroVersionTest {

    private fun next(enabled: Boolean, version: Int): Intent {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        IntroNavigator.open(activity, enabled, version, "RecoveryPhoto")
        // The intent that open started; null if it started none, which then makes the assertions
        // fail.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun versionTwoOpensTheSecondIntro() {
        assertEquals("com.elnetra.featurefirst.introv2.IntroV2Activity", next(true, 2).component?.className)
    }

    @Test
    fun versionThreeOpensTheThirdIntro() {
        assertEquals("com.elnetra.featurefirst.introv3.IntroV3Activity", next(true, 3).component?.className)
    }

    @Test
    fun anyOtherVersionOpensTheFirstIntro() {
        assertEquals("com.elnetra.featurefirst.intro.IntroActivity", next(true, 1).component?.className)
        assertEquals("com.elnetra.featurefirst.intro.IntroActivity", next(true, 7).component?.className)
    }

    @Test
    fun theIntroGetsTheShortcutTargetAndClearsTheTask() {
        val intent = next(true, 3)
        assertEquals("RecoveryPhoto", intent.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
        assertTrue(intent.getBooleanExtra("KEY_IS_OPEN_FROM_CHANGE_LANGUAGE", false))
        // Masks the flags so only CLEAR_TASK is compared, since other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun withTheIntroOffMainOpens() {
        val intent = next(false, 2)
        assertEquals("com.elnetra.featuremain.ui.MainActivity", intent.component?.className)
        assertEquals("RecoveryPhoto", intent.getStringExtra("KEY_SHORTCUT_TARGET_SCREEN"))
    }
}
