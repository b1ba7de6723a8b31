/*
 * Covers MimeType.validMimeType, which decides whether a path with a MIME type belongs to a
 * category, and storageStatsCoroutine, which sums files per category against the volume's totals.
 * A MIME type counts for a category by its top-level type or by a full type listed for that
 * category. With an empty MIME type, the file extension decides. The storage test writes files of
 * known sizes to the host's shared storage, registers that folder with MediaStoreStandIn along
 * with total and free bytes, allows all-files access, and checks counts, sizes and percentages per
 * category.
 */
package com.elnetra.android

import android.app.AppOpsManager
import android.os.Process
import app.scan.FileScanViewModel
import app.scan.MimeType
import app.scan.storageStatsCoroutine
import com.elnetra.android.host.AppHost
import com.elnetra.android.host.MediaStoreStandIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The storage analyzer's split of the media store's files by MIME type. */
@RunWith(RobolectricTestRunner::class)
class MimeBucketingTest {

    @Test
    fun aMimeTypeFallsInItsTopLevelTypeOrInTheListedFullTypes() {
        assertTrue(MimeType.validMimeType("/a/x.jpg", "image/jpeg", MimeType.IMAGE_MIME_TYPE))
        assertFalse(MimeType.validMimeType("/a/x.jpg", "image/jpeg", MimeType.VIDEO_MIME_TYPE))
        // application/ogg has the wrong top-level type for audio, so it counts only because the
        // full type is listed.
        assertTrue(MimeType.validMimeType("/a/x.ogg", "application/ogg", MimeType.AUDIO_MIME_TYPE))
        assertTrue(MimeType.validMimeType("/a/x.pdf", "application/pdf", MimeType.DOC_MIME_TYPE))
        assertTrue(MimeType.validMimeType("/a/x.txt", "text/plain", MimeType.DOC_MIME_TYPE))
        val apk = "application/vnd.android.package-archive"
        // An APK matches none of the four lists. In the storage summary, such a file ends up under
        // others.
        listOf(MimeType.IMAGE_MIME_TYPE, MimeType.VIDEO_MIME_TYPE, MimeType.AUDIO_MIME_TYPE, MimeType.DOC_MIME_TYPE)
            .forEach { assertFalse(MimeType.validMimeType("/a/x.apk", apk, it)) }
    }

    @Test
    fun withoutAMimeTypeTheExtensionDecides() {
        // The extension matches regardless of letter case: .MP4 counts as video.
        assertTrue(MimeType.validMimeType("/a/clip.MP4", "", MimeType.VIDEO_MIME_TYPE))
        assertFalse(MimeType.validMimeType("/a/noextension", "", MimeType.IMAGE_MIME_TYPE))
    }

    @Test
    fun storageIsSplitByTypeWithCountsAndSizes() {
        val host = AppHost()
        fun file(path: String, bytes: Int) =
            File(host.storage, path).apply { parentFile.mkdirs(); writeBytes(ByteArray(bytes)) }
        file("DCIM/a.jpg", 100); file("DCIM/b.png", 50)
        file("Movies/c.mp4", 1000)
        file("Music/d.mp3", 300)
        file("Documents/e.pdf", 70); file("Documents/f.txt", 30)
        file("Download/g.apk", 500)
        MediaStoreStandIn.register(host.storage, totalBytes = 10_000, freeBytes = 4_000)
        val app = RuntimeEnvironment.getApplication()
        // Allows the all-files access op for this app's uid, the state the storage scan is checked
        // under.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED
        )
        // Neither of the first two constructor arguments may be called here; error makes any call
        // fail the test.
        val viewModel = FileScanViewModel({ error("not used") }, { error("not used") }, app)

        val summary = viewModel.storageStatsCoroutine()

        assertEquals(10_000L, summary.totalBytes)
        // Used bytes are total minus free: 10,000 - 4,000.
        assertEquals(6_000L, summary.usedBytes)
        val byType = summary.categories.associateBy { it.type }
        // Categories come in this fixed order, with others last.
        assertEquals(listOf("images", "videos", "audio", "documents", "others"), summary.categories.map { it.type })
        // Images: a.jpg 100 + b.png 50. Documents below: e.pdf 70 + f.txt 30. Others holds only
        // g.apk.
        assertEquals(2L to 150L, byType.getValue("images").let { it.totalFile to it.totalSize })
        assertEquals(1L to 1000L, byType.getValue("videos").let { it.totalFile to it.totalSize })
        assertEquals(1L to 300L, byType.getValue("audio").let { it.totalFile to it.totalSize })
        assertEquals(2L to 100L, byType.getValue("documents").let { it.totalFile to it.totalSize })
        assertEquals(1L to 500L, byType.getValue("others").let { it.totalFile to it.totalSize })
        // 1000 of 10,000 bytes: the videos' segment of the bar is 10 percent
        assertEquals(10, byType.getValue("videos").percentOnTotalStorage)
    }
}
