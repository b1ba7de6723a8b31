/*
 * Runs the storage analyzer end to end. Files of known byte counts are written into AppHost's
 * storage before start, and the analyzer is opened from home. Its texts are compared with
 * formatSize of the expected totals. Then the first row of the VolumeStorageAdapter list opens the
 * photo files.
 */
package com.elnetra.android.storage

import androidx.recyclerview.widget.RecyclerView
import app.util.formatSize
import com.elnetra.android.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/**
 * The job: from home a returning user opens the storage analyzer; it shows each type's file count
 * and size from the files in storage, and tapping the photo row opens that type's files.
 */
@RunWith(RobolectricTestRunner::class)
class StorageAnalyzerJobTest {

    private val host = AppHost()

    /**
     * Each file holds zero bytes of the given length, so only its folder and extension can mark
     * its type.
     */
    private fun file(path: String, bytes: Int) =
        File(host.storage, path).apply { parentFile!!.mkdirs() }.also { it.writeBytes(ByteArray(bytes)) }

    /**
     * Looks a resource up by name at run time; a missing name gives 0, and getString(0) then
     * throws.
     */
    private fun res(name: String, type: String) = host.app.resources.getIdentifier(name, type, host.app.packageName)

    @Test
    fun storageIsShownByTypeAndARowOpensItsFiles() {
        file("DCIM/Camera/a.jpg", 3_000)
        file("Pictures/b.png", 2_000)
        file("Movies/c.mp4", 50_000)
        file("Music/d.mp3", 7_000)
        file("Documents/e.pdf", 1_000)
        // Called before start, as in the other tests that open home.
        host.returningUserWithAccess()

        host.start().run(20_000)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        host.tap("layout_storage_capacity", 5_000)

        val texts = host.visibleTexts()
        // The analyzer screen is recognised by that class name in the host's description.
        assertTrue("analyzer: ${host.describe()}", host.describe().contains("FeedbackDialogFragment"))
        fun count(n: Long) = host.app.getString(res("capacity_file_count", "string"), n)
        // Photos: two files, 5 000 bytes; videos: one, 50 000 bytes.
        assertTrue(texts.toString(), texts.contains(count(2)) && texts.contains(5_000L.formatSize()))
        // Music (7 000 bytes) and Documents (1 000 bytes) are written too, but only the photo and
        // video totals are checked.
        assertTrue(texts.toString(), texts.contains(50_000L.formatSize()))

        // last picks the most recently attached list with that adapter, in case more than one is
        // present.
        val rows = host.views().filterIsInstance<RecyclerView>().last { it.adapter?.javaClass?.simpleName == "VolumeStorageAdapter" }
        // Position 0 is taken as the photo row; the next check confirms an album detail opens.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(5_000)
        assertTrue("the photo files open: ${host.describe()}", host.describe().contains("AnalyticAlbumDetailFragment"))
        // The album lists the two photos (storage is walked on the IO dispatcher, on the real clock).
        Thread.sleep(1_000)
        host.run(2_000)
        // Each photo's own size, 3 000 and 2 000 bytes, must appear in the album.
        assertTrue(host.describe(), host.visibleTexts().containsAll(listOf(3_000L.formatSize(), 2_000L.formatSize())))
    }
}
