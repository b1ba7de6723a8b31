/*
 * Drives a full restore through the UI, using files written into the host's storage before the app
 * starts. Two trash-marked photos are placed under Pictures, and the home's deleted-photos scan
 * finds them. The first album row is opened, all files are selected and restored. The test then
 * waits for the completion text rather than a fixed time, and checks the names under
 * DCIM/RecoveryAllFiles.
 */
package com.elnetra.android.restore

import androidx.recyclerview.widget.RecyclerView
import com.elnetra.android.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/**
 * The job: a returning user scans for photos from home, opens the album of deleted photos, selects
 * all and restores; the progress runs, the files land cleaned under DCIM/RecoveryAllFiles and the
 * restore-complete screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreJobTest {

    private val host = AppHost()

    @Test
    fun selectedDeletedPhotosAreRestoredAndTheCompleteScreenShows() {
        // Called before start, because the state it sets must already be in place when the app
        // opens.
        host.returningUserWithAccess()
        for (name in listOf(".trashed-1712-beach.jpg", ".trashed-1713-cat.jpg")) {
            // Each file gets 64 bytes set to 1, so none of them is empty.
            File(host.storage, "Pictures/$name").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { 1 })
        }

        host.start().run(20_000)
        host.scanFromHome("layout_recovery_photo", "cv_scan_deleted")
        host.tap("tv_ok") // past its summary
        val albums = host.views().filterIsInstance<RecyclerView>().last { it.adapter?.javaClass?.simpleName == "AlbumAdapter" }
        // Position 0 is the deleted album, which holds both trashed files.
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(3_000)
        host.tap("iv_select_all")
        host.tap("btn_restore")
        // Not premium, the first restore of a run offers the paywall: the user closes it, and the
        // restore held back goes on.
        if (host.views().any { it.id == host.id("btn_close") }) {
            host.tap("btn_close")
        }
        // The restore, with its progress dialog: its steps wait in real time (about 5 s) off the main thread.
        host.runUntil { host.visibleTexts().contains("Your photos have been restored") }

        // list() returns null if the folder was never made. Sorting makes the comparison
        // independent of the file system's order.
        val restored = File(host.storage, "DCIM/RecoveryAllFiles").list()?.sorted()
        assertEquals(listOf("beach.jpg", "cat.jpg"), restored)
        assertTrue(host.describe(), host.visibleTexts().contains("Your photos have been restored"))
    }
}
