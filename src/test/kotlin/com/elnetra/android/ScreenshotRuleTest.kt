/*
 * Runs FileScanViewModel.collectScreenshots over files written to an AppHost's shared storage,
 * then checks which files land in screenshotFiles. JUnit builds the class again for each test, so
 * every test starts with a new host, an empty storage and a new view model.
 */
package com.elnetra.android

import app.scan.FileScanViewModel
import com.elnetra.android.host.AppHost
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screenshot rule of the screenshot remover: an image whose path holds "screenshot" in any
 * letter case, outside cache folders, listed pre-selected.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenshotRuleTest {
    private val host = AppHost()
    private val viewModel = FileScanViewModel(
        { error("not used") }, { error("not used") }, RuntimeEnvironment.getApplication()
    )

    /**
     * Parent folders are made first. The content is zero bytes, so only the path decides.
     */
    private fun file(path: String, bytes: Int = 10): File =
        File(host.storage, path).apply { parentFile.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Test
    fun imagesWithScreenshotInTheirPathAreListedSelected() {
        file("DCIM/Screenshots/Screenshot_20240101.png")
        file("Pictures/shots/SCREENSHOT-2.JPG")
        file("DCIM/Camera/IMG_1.jpg")
        // A text file with screenshot in its name, left out because it isn't an image.
        file("Download/screenshot_notes.txt")

        // collectScreenshots suspends; runBlocking waits until the walk is done before the list is
        // read.
        runBlocking { viewModel.collectScreenshots(listOf(host.storage)) }

        // Sorted by name, because the order in which a folder walk meets files isn't fixed.
        val names = viewModel.screenshotFiles.map { it.name }.sorted()
        assertEquals(listOf("SCREENSHOT-2.JPG", "Screenshot_20240101.png"), names)
        assertTrue(viewModel.screenshotFiles.all { it.selected })
    }

    @Test
    fun screenshotsInCacheFoldersAreSkipped() {
        file("DCIM/Screenshots/Screenshot_1.png")
        // Two cache folders, both skipped: a path with a cache segment, and a folder whose name
        // only contains Cache.
        file("Android/data/app.x/cache/Screenshot_2.png")
        file("Pictures/ImageCache/screenshot_3.png")

        runBlocking { viewModel.collectScreenshots(listOf(host.storage)) }

        assertEquals(listOf("Screenshot_1.png"), viewModel.screenshotFiles.map { it.name })
    }

    @Test
    fun noScreenshotsGivesAnEmptyList() {
        file("DCIM/Camera/IMG_1.jpg")

        runBlocking { viewModel.collectScreenshots(listOf(host.storage)) }

        assertTrue(viewModel.screenshotFiles.isEmpty())
    }
}
