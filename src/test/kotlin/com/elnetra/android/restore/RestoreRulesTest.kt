/*
 * Runs FileScanViewModel.restoreFiles directly, outside any screen, on files written under
 * AppHost.DEVICE_STORAGE, and reads the results from the recovery folders under the host's
 * storage. The restore helper collects the view model's otherEvents and polls the main looper
 * until an ItemsChanged event arrives, which marks the end of a restore. It returns the events so
 * a test can check the progress steps and the restored items. An analytics stub records only event
 * names.
 */
package com.elnetra.android.restore

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.scan.FileScanViewModel
import app.scan.state.ItemsChanged
import app.scan.state.ProgressChanged
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The restore's rules (RestoreFilesJob): trash marks stripped from the name, photos and videos to
 * DCIM/RecoveryAllFiles and other files to Documents/RecoveryAllFiles, " (copy)" when the target is
 * the source, an existing target left as it is.
 */
@RunWith(RobolectricTestRunner::class)
class RestoreRulesTest {
    private val host = AppHost()
    private val logged = mutableListOf<String>()
    private val analytics = object : AnalyticsManager {
        override fun logEvent(eventName: String, params: Map<String, Any>) { logged += eventName }
        override fun fetchConfig(key: String) {}
    }
    /**
     * The second provider throws if it is called, so these restores must never reach whatever it
     * supplies.
     */
    private val viewModel = FileScanViewModel({ analytics }, { error("not used") }, RuntimeEnvironment.getApplication())
    private val dcimRecovery = File(host.storage, "DCIM/RecoveryAllFiles")
    private val otherRecovery = File(host.storage, "Documents/RecoveryAllFiles")

    /**
     * Writes the file's own path as its content unless text is given, so each restored copy can be
     * matched to its source by reading it.
     */
    private fun file(path: String, text: String = path): File =
        File(AppHost.DEVICE_STORAGE, path).apply { parentFile.mkdirs(); writeText(text) }

    private fun photo(f: File) = PhotoFile(f.name, f.path, f.lastModified(), "", f.length(), true, false)

    private fun other(f: File) = OtherFile(f.name, f.path, f.lastModified(), "", f.length(), true, FormatOfFile.Pdf)

    /** Restores [files] as the detail screen does and waits for its end; returns the events seen. */
    private fun restore(fileType: FileType, files: List<ItemFile>): List<Any> {
        val events = mutableListOf<Any>()
        // The collector is launched before restoreFiles so no early event is missed. It runs in
        // the view model's scope and is not cancelled here.
        viewModel.viewModelScope.launch { viewModel.otherEvents.collect { events += it } }
        viewModel.restoreFiles(fileType, files, true)
        val end = System.currentTimeMillis() + 30_000
        // Waits up to 30 s of real time, idling the main looper every 20 ms. The assert after the
        // loop fails the test if no ItemsChanged event arrived.
        while (events.none { it is ItemsChanged } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the restore ended", events.any { it is ItemsChanged })
        return events
    }

    @Test
    fun trashMarksAreStrippedAndPhotosGoToDcim() {
        val trashed = file("Pictures/.trashed-1712-beach.jpg", "beach")
        // Three different marks are used: a .trashed- prefix with a number, a _trash_ prefix
        // inside .thumbs, and a .hide suffix. Each must reduce to the plain file name.
        val marked = file("DCIM/.thumbs/_trash_cat.jpg", "cat")
        val hidden = file("Pictures/dog.jpg.hide", "dog")

        val events = restore(PhotoType, listOf(photo(trashed), photo(marked), photo(hidden)))

        assertEquals("beach", File(dcimRecovery, "beach.jpg").readText())
        assertEquals("cat", File(dcimRecovery, "cat.jpg").readText())
        assertEquals("dog", File(dcimRecovery, "dog.jpg").readText())
        // the sources are removed once copied
        assertFalse(trashed.exists() || marked.exists() || hidden.exists())
        assertTrue(logged.contains("recover_ext_photo_jpg"))
        // one step per file, then the closing stretch up to 100 %, then the files
        val progress = events.filterIsInstance<ProgressChanged>().map { it.progress }
        assertEquals(100.0, progress.last(), 0.001)
        // The final ItemsChanged lists the source paths in the order they were given.
        assertEquals(listOf(trashed.path, marked.path, hidden.path), (events.last() as ItemsChanged).files.map { it.path })
    }

    @Test
    fun otherFilesGoToTheOtherRecoveryFolder() {
        val doc = file("Download/report.pdf.trash", "report")
        val nulled = file("Download/notes.txt.(null)", "notes")

        restore(OtherType, listOf(other(doc), other(nulled)))

        assertEquals("report", File(otherRecovery, "report.pdf").readText())
        assertEquals("notes", File(otherRecovery, "notes.txt").readText())
        // A PDF restored as an other file goes to Documents and not to DCIM.
        assertFalse(File(dcimRecovery, "report.pdf").exists())
    }

    @Test
    fun aFileAlreadyInTheRecoveryFolderIsCopiedBesideItself() {
        val restored = file("DCIM/RecoveryAllFiles/sea.jpg", "sea")

        restore(PhotoType, listOf(photo(restored)))

        // Here the target path equals the source, so the copy gets " (copy)" before the extension:
        // sea.jpg becomes "sea (copy).jpg".
        assertEquals("sea", File(dcimRecovery, "sea (copy).jpg").readText())
        // the source is removed after the copy, as for any other restore
        assertFalse(File(dcimRecovery, "sea.jpg").exists())
    }

    @Test
    fun anExistingTargetIsLeftAsItIsAndTheSourceKept() {
        File(dcimRecovery, "tree.jpg").apply { parentFile.mkdirs(); writeText("restored before") }
        val source = file("Pictures/.trashed-9-tree.jpg", "tree again")

        restore(PhotoType, listOf(photo(source)))

        // When tree.jpg already exists, the restore neither overwrites it nor deletes the source.
        assertEquals("restored before", File(dcimRecovery, "tree.jpg").readText())
        assertTrue(source.exists())
    }
}
