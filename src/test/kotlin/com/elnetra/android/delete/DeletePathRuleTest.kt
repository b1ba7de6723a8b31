/*
 * Calls FileScanViewModel directly, without the UI, to check what deletion removes and reports.
 * The first test passes three items to deleteFileCoroutine: one under the device's shared storage,
 * one in a temporary directory, and one that doesn't exist. Only the first may leave the disk and
 * appear in the result list. The second test collects the first two photoEvents around a
 * deleteFiles call: a LoadRequest.Initial first, then a DeletedFilesResource with the deleted
 * items. While it waits, it idles the main looper, so that work posted there runs.
 */
package com.elnetra.android.delete

import app.scan.FileScanViewModel
import app.scan.deleteFileCoroutine
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Deleting files: only what lies under the device's shared storage is removed from disk. */
@RunWith(RobolectricTestRunner::class)
class DeletePathRuleTest {
    private val host = AppHost()
    /**
     * The two lambdas throw if called; these tests must never reach them.
     */
    private val viewModel = FileScanViewModel(
        { error("not used") }, { error("not used") }, RuntimeEnvironment.getApplication()
    )

    /**
     * The name is the path's last segment, so the items can be checked by name.
     */
    private fun photo(path: String) = PhotoFile(File(path).name, path, 0L, "", 10L, false, false)

    @Test
    fun onlyFilesUnderSharedStorageAreDeletedAndReported() {
        // The item below uses the path under AppHost.DEVICE_STORAGE, and the test relies on that
        // path and host.storage naming the same file.
        File(host.storage, "DCIM/a.jpg").apply { parentFile.mkdirs(); writeBytes(ByteArray(10)) }
        val outside = File(Files.createTempDirectory("app").toFile(), "b.jpg").apply { writeBytes(ByteArray(10)) }
        val inside = photo(AppHost.DEVICE_STORAGE + "/DCIM/a.jpg")
        val elsewhere = photo(outside.path)
        val missing = photo(AppHost.DEVICE_STORAGE + "/DCIM/gone.jpg")
        val deleted = ArrayList<ItemFile>()

        // The same list receives every call's result, so any item the view model adds for the
        // outside or missing file would show up in deleted.
        listOf(inside, elsewhere, missing).forEach { viewModel.deleteFileCoroutine(it, deleted) }

        assertFalse(File(host.storage, "DCIM/a.jpg").exists())
        assertTrue(outside.exists())
        // The missing file and the one outside shared storage are both left out, so only the one
        // real shared-storage file is reported.
        assertEquals(listOf(inside), deleted)
    }

    @Test
    fun deletingPhotosAnnouncesTheStartThenTheFilesDeleted() {
        File(host.storage, "Pictures/c.png").apply { parentFile.mkdirs(); writeBytes(ByteArray(10)) }
        val item = photo(AppHost.DEVICE_STORAGE + "/Pictures/c.png")

        val events = runBlocking {
            val collected = ArrayList<Any>()
            // UNDISPATCHED runs the collector up to its first suspension before deleteFiles is
            // called, so the start event cannot be emitted before anyone is collecting. take(2)
            // ends the collection after two events, which lets join return.
            val job = launch(start = CoroutineStart.UNDISPATCHED) { viewModel.photoEvents.take(2).toList(collected) }
            viewModel.deleteFiles(listOf(item), isVideo = false)
            withTimeout(5_000) {
                // runBlocking has one thread, so delay yields to the collector. Idling the main
                // looper runs whatever deleteFiles posted there. The timeout fails the test after
                // 5 s if fewer than two events arrive.
                while (collected.size < 2) {
                    shadowOf(Looper.getMainLooper()).idle()
                    delay(10)
                }
            }
            job.join()
            collected
        }

        // The order is fixed: the start announcement first, then the deleted files.
        assertTrue(events[0] is LoadRequest.Initial)
        assertEquals(listOf(item), (events[1] as DeletedFilesResource).data)
        assertFalse(File(host.storage, "Pictures/c.png").exists())
    }
}
