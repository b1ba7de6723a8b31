/*
 * Checks the duplicate-photos flow from home to the complete screen, against files on disk.
 * picture draws the same layout at any size, so the 64x48 original and its 128x96 copy look alike,
 * while the dark 64x64 picture has its colours swapped. After the tile is tapped, the test reads
 * the screen adapter's current list to check there is exactly one group with one item selected. It
 * then deletes the selection through the dialog and checks that only the picked file is gone, and
 * that the complete screen shows the picked file's formatted size.
 */
package com.elnetra.android.duplicate

import android.view.View
import app.duplicate.DuplicateFilesFragment
import app.util.formatSize
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.AlbumHeader
import java.awt.Color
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
 * The job: from home a returning user opens duplicate photos; two copies of one picture (one
 * re-saved at another size) form a group, smart select picks the second, delete asks first, removes
 * just that photo, and the complete screen shows the space saved.
 */
@RunWith(RobolectricTestRunner::class)
class DuplicatePhotosJobTest {

    private val host = AppHost()

    /**
     * Every shape is placed by fractions of width and height, so a rescaled copy has the same
     * layout. Swapping black and white makes the dark picture's pixels the inverse of the light
     * one's.
     */
    private fun picture(width: Int, height: Int, dark: Boolean): BufferedImage =
        BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            val g = createGraphics()
            g.color = if (dark) Color.BLACK else Color.WHITE
            g.fillRect(0, 0, width, height)
            g.color = if (dark) Color.WHITE else Color.BLACK
            // The left half always gets the contrast colour, so the split sits at width / 2
            // whatever the size.
            g.fillRect(0, 0, width / 2, height) // a left/right split, at any size
            g.fillOval(width / 2, height / 4, width / 3, height / 2)
            g.dispose()
        }

    private fun save(image: BufferedImage, path: String): File =
        File(host.storage, path).apply { parentFile!!.mkdirs() }.also { ImageIO.write(image, "png", it) }

    private fun screen(): DuplicateFilesFragment? = host.fragments().filterIsInstance<DuplicateFilesFragment>().firstOrNull()

    @Test
    fun smartSelectedCopyIsDeletedAndTheSpaceSavedShown() {
        val original = save(picture(64, 48, dark = false), "DCIM/Camera/beach.png")
        val copy = save(picture(128, 96, dark = false), "Pictures/beach_large.png")
        val other = save(picture(64, 64, dark = true), "DCIM/Camera/night.png")
        // The files exist before the app starts, so the first duplicate scan sees all three.
        host.returningUserWithAccess()

        host.start().run(20_000)
        assertEquals("MainActivity", host.current!!.javaClass.simpleName)
        host.tap("layout_duplicate_file")
        // The long run leaves time for reading all three images and grouping them before the list
        // is checked.
        host.run(10_000) // fingerprints and grouping
        val fragment = screen()
        assertNotNull("the duplicate screen opens: ${host.describe()}", fragment)

        val list = fragment!!.recoveryAlbumDetailAdapter.currentList
        // One AlbumHeader means one group: beach.png with beach_large.png. night.png has no match.
        assertEquals("one group: ${host.describe()}", 1, list.count { it is AlbumHeader })
        val selected = list.filter { it !is AlbumHeader && it.selected }
        assertEquals("smart select picks one of the pair", 1, selected.size)
        val picked = File(selected.single().path).name
        // Either copy of the pair may be picked; the test checks only that the pick is one of the
        // two.
        assertTrue(picked == original.name || picked == copy.name)

        host.tap("tv_right")
        ShadowDialog.getLatestDialog().findViewById<View>(host.id("tv_delete"))!!.performClick()
        host.run(10_000)

        // deleted is whichever file was picked, and kept is the other one of the pair.
        val deleted = if (picked == original.name) original else copy
        val kept = if (picked == original.name) copy else original
        assertFalse(deleted.exists())
        assertTrue(kept.exists() && other.exists())
        // The expected text is the app's all_space_saved string formatted with the picked item's
        // size, using the same formatSize the app uses.
        val spaceSaved = host.app.getString(
            host.app.resources.getIdentifier("all_space_saved", "string", host.app.packageName),
            selected.single().size.formatSize(),
        )
        assertTrue("complete screen: ${host.describe()}", host.visibleTexts().contains(spaceSaved))
    }
}
