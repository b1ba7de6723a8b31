package com.elnetra.android.delete

import android.Manifest
import android.app.LocaleManager
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.android.host.AppHost
import com.elnetra.android.host.MediaStoreStandIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    private val host = AppHost()

    private fun id(name: String) = host.app.resources.getIdentifier(name, "id", host.app.packageName)

    private fun views(v: View = host.current!!.window.decorView): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(idName: String, wait: Long = 3_000) {
        (views().lastOrNull { it.id == id(idName) } ?: throw AssertionError("no $idName on ${host.describe()}")).performClick()
        host.run(wait)
    }

    private fun tapInDialog(idName: String) {
        ShadowDialog.getLatestDialog().findViewById<View>(id(idName))!!.performClick()
        host.run(3_000)
    }

    private fun leftOnDisk() = File(host.storage, "Pictures").list()!!.sorted()

    @Test
    fun twoOfThreeSelectedPhotosAreDeletedAfterConfirmingAndKeptOnCancel() {
        host.app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        AppHost.allFilesAccess(true)
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        MediaStoreStandIn.register(host.storage)
        val names = listOf(".trashed-1712-beach.jpg", ".trashed-1713-cat.jpg", ".trashed-1714-dog.jpg")
        for (name in names) File(host.storage, "Pictures/$name").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { 1 })

        host.start().run(20_000)
        tap("layout_recovery_photo") // home tile
        tap("cv_scan_deleted")
        if (views().any { it.id == id("btn_close") }) { // the first scan's paywall: closed, then the scan again
            tap("btn_close")
            tap("cv_scan_deleted")
        }
        host.run(20_000) // the scan
        tap("tv_ok")
        val albums = views().filterIsInstance<RecyclerView>().last { it.adapter?.javaClass?.simpleName == "AlbumAdapter" }
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(3_000)

        // Each photo's check box; the photo's path is its thumbnail's tag.
        val boxes = views().filter { it.id == id("img_cb_photo") }
        assertEquals(3, boxes.size)
        val chosen = boxes.take(2).map { box ->
            box.performClick()
            host.run(500)
            File((box.parent as View).findViewById<View>(id("iv_photo"))!!.tag as String).name
        }

        tap("img_delete")
        tapInDialog("tv_cancel")
        assertEquals(names.sorted(), leftOnDisk())

        tap("img_delete")
        tapInDialog("tv_delete")
        host.run(5_000)

        assertEquals((names - chosen.toSet()).sorted(), leftOnDisk())
        assertEquals(1, views().count { it.id == id("img_cb_photo") })
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast())

        // The last one from its detail: delete, confirm, and the album again, now empty.
        views().first { it.id == id("img_cb_photo") }.let { (it.parent as View).performClick() }
        host.run(3_000)
        tap("iv_delete")
        tapInDialog("tv_delete")
        host.run(5_000)
        assertEquals(emptyList<String>(), leftOnDisk())
        assertTrue(host.describe(), host.describe().contains("RecoveryAlbumDetailFragment") && !host.describe().contains("FileDetailFragment"))
    }

    /**
     * Restored photos: one selected in the list is deleted after the confirmation and the list keeps
     * the other; that one, deleted from its detail, leaves the recovery folder and the detail closes.
     */
    @Test
    fun restoredPhotosAreDeletedFromTheListAndFromTheDetail() {
        host.app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        AppHost.allFilesAccess(true)
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        MediaStoreStandIn.register(host.storage)
        val folder = File(host.storage, "DCIM/RecoveryAllFiles").apply { mkdirs() }
        for (name in listOf("beach.jpg", "cat.jpg")) File(folder, name).writeBytes(ByteArray(64) { 1 })

        host.start().run(20_000)
        tap("layout_recovered_files")
        host.runUntil { views().count { it.id == id("img_cb_photo") } == 2 }
        val box = views().first { it.id == id("img_cb_photo") }
        box.performClick()
        host.run(500)
        tap("iv_right") // the toolbar's delete
        tapInDialog("tv_delete")
        host.run(5_000)
        assertEquals(1, folder.list()!!.size)
        assertEquals(1, views().count { it.id == id("img_cb_photo") })

        (views().first { it.id == id("img_cb_photo") }.parent as View).performClick()
        host.run(3_000)
        tap("layout_delete", 5_000) // this screen deletes at once, without asking

        assertEquals(0, folder.list()!!.size)
        assertTrue(host.describe(), !host.describe().contains("RestoredFileDetailFragment"))
    }
}
