/*
 * Checks deletion from two screens, through the UI and against the real files. The first test
 * deletes trashed photos from the deleted-photos album: it selects two photos, cancels once, then
 * confirms, and finally deletes the last photo from its detail. The second test does the same for
 * restored files in the recovery folder, from the list and then from the detail. Every test
 * compares leftOnDisk or the folder listing with what should remain, and checks the check boxes
 * still shown. tapInDialog always acts on the most recent dialog, so it must follow the tap that
 * opens that dialog.
 */
package com.elnetra.android.delete

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.android.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The job: a returning user scans for photos from home, opens the album of deleted photos, selects
 * two of its three photos and taps delete; Cancel keeps them, Delete removes exactly those two from
 * storage and the list, and "file is deleted" shows; the last, deleted from its detail, goes too and
 * the album shows again.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteJobTest {

    /**
     * A fresh host per test instance; its storage directory is where the test files are written
     * and read back.
     */
    private val host = AppHost()

    private fun tapInDialog(idName: String) {
        // Only the latest dialog is searched, so a dialog left open from an earlier step would not
        // be the one tapped. The !! fails the test if the button is missing.
        ShadowDialog.getLatestDialog().findViewById<View>(host.id(idName))!!.performClick()
        host.run(3_000)
    }

    /**
     * Sorted, so the comparison doesn't depend on the file system's listing order. list() returns
     * null, and !! fails the test, if Pictures doesn't exist.
     */
    private fun leftOnDisk() = File(host.storage, "Pictures").list()!!.sorted()

    @Test
    fun twoOfThreeSelectedPhotosAreDeletedAfterConfirmingAndKeptOnCancel() {
        host.returningUserWithAccess()
        val names = listOf(".trashed-1712-beach.jpg", ".trashed-1713-cat.jpg", ".trashed-1714-dog.jpg")
        // All three files are 64 bytes of value 1, so the names alone tell them apart.
        for (name in names) File(host.storage, "Pictures/$name").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { 1 })

        host.start().run(20_000)
        host.scanFromHome("layout_recovery_photo", "cv_scan_deleted")
        host.tap("tv_ok")
        // last picks the most recently added matching list, in case an earlier AlbumAdapter list
        // is still in the view tree. Position 0 is the first album.
        val albums = host.views().filterIsInstance<RecyclerView>().last { it.adapter?.javaClass?.simpleName == "AlbumAdapter" }
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(3_000)

        // Each photo's check box; the photo's path is its thumbnail's tag.
        val boxes = host.views().filter { it.id == host.id("img_cb_photo") }
        assertEquals(3, boxes.size)
        // Each chosen photo's name comes from the tag on the iv_photo beside its box, so chosen
        // holds the real file names even if the list's order differs from names.
        val chosen = boxes.take(2).map { box ->
            box.performClick()
            host.run(500)
            File((box.parent as View).findViewById<View>(host.id("iv_photo"))!!.tag as String).name
        }

        host.tap("img_delete")
        tapInDialog("tv_cancel")
        // Cancel must leave all three files, compared as sorted lists.
        assertEquals(names.sorted(), leftOnDisk())

        host.tap("img_delete")
        tapInDialog("tv_delete")
        host.run(5_000)

        // For example, with beach and cat chosen, only ".trashed-1714-dog.jpg" should be left.
        assertEquals((names - chosen.toSet()).sorted(), leftOnDisk())
        assertEquals(1, host.views().count { it.id == host.id("img_cb_photo") })
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast())

        // The last one from its detail: delete, confirm, and the album again, now empty.
        host.views().first { it.id == host.id("img_cb_photo") }.let { (it.parent as View).performClick() }
        host.run(3_000)
        host.tap("iv_delete")
        tapInDialog("tv_delete")
        host.run(5_000)
        assertEquals(emptyList<String>(), leftOnDisk())
        // describe() is passed as the failure message. The check expects the album detail to be
        // back and the file detail to be gone.
        assertTrue(host.describe(), host.describe().contains("RecoveryAlbumDetailFragment") && !host.describe().contains("FileDetailFragment"))
    }

    /**
     * Restored photos: one selected in the list is deleted after the confirmation and the list keeps
     * the other; that one, deleted from its detail, leaves the recovery folder and the detail closes.
     */
    @Test
    fun restoredPhotosAreDeletedFromTheListAndFromTheDetail() {
        host.returningUserWithAccess()
        // Restored photos are read from this folder, which is created before the app starts so the
        // list can find it.
        val folder = File(host.storage, "DCIM/RecoveryAllFiles").apply { mkdirs() }
        for (name in listOf("beach.jpg", "cat.jpg")) File(folder, name).writeBytes(ByteArray(64) { 1 })

        host.start().run(20_000)
        host.tap("layout_recovered_files")
        // Waits until both rows are bound, not for a fixed time, since the list loads them
        // asynchronously.
        host.runUntil { host.views().count { it.id == host.id("img_cb_photo") } == 2 }
        val box = host.views().first { it.id == host.id("img_cb_photo") }
        box.performClick()
        host.run(500)
        host.tap("iv_right") // the toolbar's delete
        tapInDialog("tv_delete")
        host.run(5_000)
        // One of the two files is gone; which one depends on which row the list shows first.
        assertEquals(1, folder.list()!!.size)
        assertEquals(1, host.views().count { it.id == host.id("img_cb_photo") })

        (host.views().first { it.id == host.id("img_cb_photo") }.parent as View).performClick()
        host.run(3_000)
        // The longer wait covers the delete and the closing of the detail, since no dialog comes
        // between them.
        host.tap("layout_delete", 5_000) // this screen deletes at once, without asking

        assertEquals(0, folder.list()!!.size)
        assertTrue(host.describe(), !host.describe().contains("RestoredFileDetailFragment"))
    }
}
