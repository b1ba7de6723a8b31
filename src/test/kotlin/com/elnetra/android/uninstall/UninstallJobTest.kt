/*
 * Checks, under Robolectric, that launching the main activity with "UNINSTALL" ends on the
 * uninstall screen and that its controls behave. Each test starts a fresh AppHost and lets it run
 * before reading host.current. The first test covers the message, the delete request and the back
 * arrow; the second covers system back.
 */
package com.elnetra.android.uninstall

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.main.MainActivityRef
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.uninstall.UninstallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uninstall.UninstallFragment

/**
 * The launcher's "uninstall" shortcut: the splash opens the uninstall screen, which says restored
 * files stay; its button asks the system to uninstall the app, its back arrow and system back close
 * the screen.
 */
@RunWith(RobolectricTestRunner::class)
class UninstallJobTest {

    @Test
    fun shortcutOpensUninstallScreenAndItsActionsWork() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The long run lets the splash hand over first; otherwise the cast below fails.
        val host = AppHost().start(MainActivityRef.createIntent(app, "UNINSTALL")).run(20_000)

        val screen = host.current as UninstallActivity
        assertTrue((screen as FragmentActivity).supportFragmentManager.fragments.any { it is UninstallFragment })
        // The expected text is built from the same format resource, so the check follows the
        // resource.
        val message = app.getString(R.string.restore_msg_un_app, app.getString(R.string.app_name))
        assertTrue(host.visibleTexts().contains(message))

        screen.findViewById<android.view.View>(R.id.btn_uninstall)!!.performClick()
        // The short run lets the click's work finish before the last outside intent is read.
        host.run(500)
        val uninstall = host.outsideIntents.last()
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:${app.packageName}", uninstall.dataString)

        screen.findViewById<android.view.View>(R.id.iv_left)!!.performClick()
        // No run comes before this check, so the finish must happen inside the click itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun systemBackClosesTheScreenAtOnce() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val host = AppHost().start(MainActivityRef.createIntent(app, "UNINSTALL")).run(20_000)
        val screen = host.current as UninstallActivity

        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
