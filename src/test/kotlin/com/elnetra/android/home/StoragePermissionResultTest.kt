/*
 * Checks how PermissionResultHandler turns each kind of result into calls of the manager's
 * permissionGranted callback, which the test collects in results. In the all-files cases the test
 * sets the app-op that Environment reads before the handler runs. The reported value therefore
 * follows that toggle, whatever code the ActivityResult carries. The runtime case feeds plain
 * Booleans straight in.
 */
package com.elnetra.android.home

import com.elnetra.android.host.AppHost
import android.app.Activity
import android.app.AppOpsManager
import androidx.activity.result.ActivityResult
import app.storage.permission.PermissionResultHandler
import app.storage.permission.SettingsCountDownTimer
import app.storage.permission.StoragePermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The branches of the storage permission results (Android 11 and newer, as the tests' SDK): the
 * all-files settings page reports what Environment says when the user comes back, whatever its
 * result code; a refusal also stops the settings timer; a runtime request passes its answer on.
 */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionResultTest {

    /**
     * Every value the manager reported, in order. JUnit builds a new instance for each test
     * method, so each test starts with an empty list.
     */
    private val results = mutableListOf<Boolean>()
    private val manager = StoragePermissionManager().apply {
        permissionGranted = { results += it }
        // An empty callback: these tests check only what permissionGranted receives.
        onUserSelectDoNotShowAgain = { }
    }

    /** What the user left the all-files access toggle at (Environment.isExternalStorageManager reads it). */
    private fun allFilesAccess(granted: Boolean) {
        // Shared storage is pointed at a new temp folder before the toggle is set, so the check
        // Environment makes finds the external dir that useAsSharedStorage registers.
        AppHost.useAsSharedStorage(java.nio.file.Files.createTempDirectory("storage").toFile())
        AppHost.allFilesAccess(granted)
    }

    @Test
    fun allFilesPageGrantedReportsTrueEvenWhenCancelled() {
        allFilesAccess(true)
        PermissionResultHandler<ActivityResult>(manager, 0).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(listOf(true), results)
    }

    @Test
    fun allFilesPageRefusedStopsTheTimerAndReportsFalse() {
        allFilesAccess(false)
        // Starts a timer so the test can see the refusal clear it: the last assertion expects the
        // field to be null afterwards.
        manager.settingsTimer = SettingsCountDownTimer(manager).start()
        PermissionResultHandler<ActivityResult>(manager, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(listOf(false), results)
        assertNull(manager.settingsTimer)
    }

    @Test
    fun runtimeRequestPassesItsAnswerOn() {
        PermissionResultHandler<Boolean>(manager, 1).onActivityResult(false)
        PermissionResultHandler<Boolean>(manager, 1).onActivityResult(true)
        assertEquals(listOf(false, true), results)
    }
}
