/*
 * Runs the screenshot remover end to end over PNGs written into AppHost's storage. The four images
 * differ only in folder and name. The app starts as a returning user and the remover is opened
 * from home. The test then checks the adapter's list, a detail screen and back, the delete dialog,
 * which files survive, and the complete screen's text. All files are written before start.
 */
package com.elnetra.android.screenshot

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pages.ScreenshotRemoverFragment
import app.util.formatSize
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.AlbumHeader
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/**
 * The job: from home a returning user opens the screenshot remover; the screenshots outside cache
 * folders are listed, pre-selected; delete asks first, removes them, and the complete screen shows
 * the space saved.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenshotRemoverJobTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own host and storage.
     */
    private val host = AppHost()

    /**
     * Writes a size-by-size RGB image as PNG. The test never computes the byte counts; it sums the
     * sizes the adapter reports.
     */
    private fun image(path: String, size: Int): File =
        File(host.storage, path).apply { parentFile!!.mkdirs() }
            .also { ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", it) }

    /**
     * Null while the remover is not among the current fragments.
     */
    private fun screen(): ScreenshotRemoverFragment? = host.fragments().filterIsInstance<ScreenshotRemoverFragment>().firstOrNull()

    @Test
    fun screenshotsOutsideCacheAreListedDeletedAndTheSpaceSavedShown() {
        val first = image("Pictures/Screenshots/Screenshot_20240101.png", 12)
        val second = image("DCIM/screenshots/shot.png", 20)
        // This file has a screenshot name but lies under a cache folder, so it must survive the
        // delete.
        val cached = image("Android/data/some.app/cache/Screenshot_cached.png", 8)
        // A normal photo outside any screenshot folder; it is also kept.
        val photo = image("DCIM/Camera/photo.png", 10)
        host.returningUserWithAccess()

        host.start().run(20_000)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        host.tap("layout_screenshot_remover")
        host.run(5_000)
        val fragment = screen()
        assertNotNull("the screenshot remover opens: ${host.describe()}", fragment)

        // AlbumHeader entries are dropped so that only files are compared.
        val files = fragment!!.recoveryAlbumDetailAdapter.currentList.filter { it !is AlbumHeader }
        // Both the "Screenshots" and the lower-case "screenshots" folders are listed, while the
        // cached screenshot is not.
        assertEquals(setOf(first.name, second.name), files.map { File(it.path).name }.toSet())
        assertTrue("pre-selected", files.all { it.selected })

        // A screenshot opens in its detail, and back returns to the list.
        val list = host.views().filterIsInstance<RecyclerView>().single { it.id == host.id("rv_file") }
        // Clicks the last row attached to rv_file. The check below only needs some screenshot's
        // detail to open.
        list.getChildAt(list.childCount - 1).performClick()
        host.run(3_000)
        assertTrue(host.describe(), host.describe().contains("ScreenshotFileDetailFragment"))
        host.tap("btn_back")
        assertNotNull("back from the detail: ${host.describe()}", screen()?.takeIf { it.isVisible })

        // tv_right first shows a confirmation dialog; the delete happens only once that dialog's
        // tv_delete is clicked.
        host.tap("tv_right")
        ShadowDialog.getLatestDialog().findViewById<View>(host.id("tv_delete"))!!.performClick()
        host.run(10_000)

        assertFalse(first.exists() || second.exists())
        assertTrue(cached.exists() && photo.exists())
        // The expected text formats the summed sizes of the listed files with the app's own
        // formatSize, so it matches whatever units the complete screen uses.
        val spaceSaved = host.app.getString(
            host.app.resources.getIdentifier("all_space_saved", "string", host.app.packageName),
            files.sumOf { it.size }.formatSize(),
        )
        assertTrue("complete screen: ${host.describe()}", host.visibleTexts().contains(spaceSaved))
    }
}
