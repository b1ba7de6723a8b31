/*
 * Checks the home screen for a returning user, from launch through Back. With the language already
 * set, start-up lands on MainActivity with MainFragment in main_container, showing the three tile
 * titles, and the last permission request includes POST_NOTIFICATIONS. The photo tile then swaps
 * SelectScanFragment into the container, Back brings home back, and a second Back opens
 * ExitConfirmDialog in home's child fragment manager. Cancel dismisses that dialog and the
 * activity keeps running.
 */
package com.elnetra.android.home

import android.Manifest
import android.app.LocaleManager
import android.os.LocaleList
import android.view.View
import app.dialogs.ExitConfirmDialog
import app.ui.selectscan.SelectScanFragment
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.ui.MainActivity
import com.elnetra.featuremain.ui.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The job: a returning user lands on home, which shows its tiles and asks for the notification
 * permission; the photo tile opens the scan choice, Back returns home, and Back on home asks
 * whether to leave, where Cancel stays.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    @Test
    fun returningUserLandsOnHomeAndItsTileAndBackWork() {
        val app = RuntimeEnvironment.getApplication()
        // A returning user: the language was chosen on an earlier open.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        val host = AppHost().start().run(20_000)
        val main = host.current as MainActivity
        // The screen shown is whichever fragment currently sits in main_container.
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container)
        assertTrue(home is MainFragment)
        val texts = host.visibleTexts()
        listOf(R.string.r_photo_title, R.string.r_video_title, R.string.r_other_title).forEach {
            assertTrue(texts.contains(app.getString(it)))
        }
        // Only the most recent permission request is checked, so it must be the one that includes
        // notifications.
        assertTrue(shadowOf(main).lastRequestedPermission!!.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        main.findViewById<View>(R.id.layout_recovery_photo)!!.performClick()
        host.run(1_000)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_container) is SelectScanFragment)

        main.onBackPressedDispatcher.onBackPressed()
        host.run(1_000)
        // The cast fails the test if Back leaves anything but home in the container.
        val back = main.supportFragmentManager.findFragmentById(R.id.main_container) as MainFragment

        main.onBackPressedDispatcher.onBackPressed()
        host.run(1_000)
        // The exit dialog is a child of home, not of the activity, so the second Back must reach
        // home's handler.
        val exit = back.childFragmentManager.fragments.filterIsInstance<ExitConfirmDialog>().single()
        exit.binding.tvCancel.performClick()
        host.run(1_000)
        // After Cancel, no ExitConfirmDialog may remain, and the activity must not be finishing.
        assertEquals(emptyList<Any>(), back.childFragmentManager.fragments.filterIsInstance<ExitConfirmDialog>())
        assertFalse(main.isFinishing)
    }
}
