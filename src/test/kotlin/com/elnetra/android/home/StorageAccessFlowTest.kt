/*
 * Checks the all-files storage access flow on home, the case the class comment calls Android 11
 * and newer. The test starts with access denied and taps the recovered-files tile. The dialog's
 * button then starts the access settings page, found with nextStartedActivityForResult. The test
 * grants access and sends back RESULT_CANCELED, so RestoredHostFragment opening proves the app
 * checks access itself, not the result code.
 */
package com.elnetra.android.home

import android.app.Activity
import android.app.AppOpsManager
import android.app.LocaleManager
import android.os.LocaleList
import android.view.View
import app.restored.RestoredHostFragment
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Android 11 and newer: a tile that needs storage access asks for it first (the dialog, then the
 * all-files access page), and once the user grants it there, its screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class StorageAccessFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun allFilesAccess(granted: Boolean) {
        // Sets the all-files access state through AppHost, so the app sees it as denied or
        // granted.
        AppHost.allFilesAccess(granted)
    }

    @Test
    fun grantingAccessOnTheSettingsPageOpensTheScreenThatAsked() {
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        // Access must be denied before start, so the tile asks instead of opening its screen.
        allFilesAccess(false)
        val host = AppHost().start().run(20_000)
        val main = host.current as MainActivity

        main.findViewById<View>(R.id.layout_recovered_files)!!.performClick()
        host.run(500)
        // The dialog's Allow opens this app's all-files access page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button)!!.performClick()
        host.run(500)
        val settingsPage = shadowOf(main).nextStartedActivityForResult
        // The intent must carry the platform's all-files-access action for this app.
        assertTrue(settingsPage.intent.action == "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")

        // The user turns access on and comes back (the page's result code doesn't count).
        allFilesAccess(true)
        // The access is granted before the result comes back, so the app sees it when the result
        // is handled.
        shadowOf(main).receiveResult(settingsPage.intent, Activity.RESULT_CANCELED, null)
        host.run(1_000)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is RestoredHostFragment)
    }
}
