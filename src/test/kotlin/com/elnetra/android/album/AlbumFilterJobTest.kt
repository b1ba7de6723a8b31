/*
 * Drives the app end to end under Robolectric to check that the album's size filter narrows the
 * list and then restores it. The test writes three JPEGs of known sizes into the host's camera
 * folder, scans, and opens that folder's album. It then reads the album adapter's current list
 * before filtering, after the size dialog's fourth option, and after its first option. jpeg builds
 * the files, openRow finds the album row by its text, and shownNames reads the names the album
 * lists.
 */
package com.elnetra.android.album

import android.app.LocaleManager
import android.os.LocaleList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.albumdetail.RecoveryAlbumDetailFragment
import app.dialogs.SizeDialog
import com.elnetra.android.R
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.AlbumHeader
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The job: a returning user scans all photos, opens the album of a folder holding photos of
 * 0.5, 2 and 6 MB, filters it to "more than 5 MB" and sees only the 6 MB photo, then back to all
 * sizes and sees the three.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumFilterJobTest {

    @Test
    fun aSizeFilterNarrowsTheAlbumAndAllSizesBringsItBack() {
        val app = RuntimeEnvironment.getApplication()
        // Setting an application locale marks the language as already chosen, as for a returning
        // user, and keeps the English strings.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        val host = AppHost()
        val camera = File(host.storage, "DCIM/Camera").apply { mkdirs() }
        // The sizes are 524,288, 2,097,152 and 6,291,456 bytes, so only the 6 MiB file is above a
        // 5 MB line, whether that line is 5,000,000 or 5,242,880 bytes. That is why the filtered
        // set holds large.jpg alone.
        mapOf("small.jpg" to 512 * 1024, "medium.jpg" to 2 * 1024 * 1024, "large.jpg" to 6 * 1024 * 1024)
            .forEach { (name, bytes) -> File(camera, name).writeBytes(jpeg(bytes)) }
        // The long first run leaves time for start-up to reach home before the scan tile is
        // tapped.
        host.start().run(20_000)
        val activity = host.current as FragmentActivity

        host.scanFromHome("layout_recovery_photo", "cv_scan_all")
        // The summary's OK is clicked only if that view exists and is shown; when it is absent the
        // chain does nothing and the flow goes on.
        activity.findViewById<View>(R.id.tv_ok)?.takeIf { it.isShown }?.performClick()
        host.run(2_000)
        // Past the summary, the album list: open the folder's album.
        openRow(activity, "Camera")
        host.run(2_000)

        // single() fails the test if no album detail is attached or if more than one is.
        val album = host.fragments(activity).filterIsInstance<RecoveryAlbumDetailFragment>().single()
        assertEquals(setOf("small.jpg", "medium.jpg", "large.jpg"), shownNames(album))

        album.binding.tvFilterSize.performClick()
        host.run(1_000)
        // The size dialog lives in the album's child fragment manager, not the activity's, so it
        // is looked up there.
        val sizes = album.childFragmentManager.fragments.filterIsInstance<SizeDialog>().single()
        // After this option, only large.jpg (6 MiB) should remain; small.jpg (0.5 MiB) and
        // medium.jpg (2 MiB) drop out.
        sizes.binding.modeFour.performClick()
        host.run(1_000)
        assertEquals(setOf("large.jpg"), shownNames(album))

        album.binding.tvFilterSize.performClick()
        host.run(1_000)
        // The dialog is opened again, because the one from the first choice is not reused, and the
        // first option brings back every size.
        album.childFragmentManager.fragments.filterIsInstance<SizeDialog>().single().binding.modeOne.performClick()
        host.run(1_000)
        assertEquals(setOf("small.jpg", "medium.jpg", "large.jpg"), shownNames(album))
    }

    /** A real JPEG (decodable, as a camera's is), padded after its end to [bytes] bytes in all. */
    private fun jpeg(bytes: Int): ByteArray = ByteArray(bytes).also {
        // ByteArray(bytes) starts as zeros, and the encoded 8x6 image is copied over its start, so
        // the file is exactly [bytes] long and still begins with a decodable JPEG. copyInto throws
        // if [bytes] is smaller than the encoded image.
        ByteArrayOutputStream().also { out -> ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", out) }
            .toByteArray().copyInto(it)
    }

    /**
     * AlbumHeader entries are group rows, not photos, so they are dropped. The result is a set, so
     * order and repeats don't affect the comparison.
     */
    private fun shownNames(album: RecoveryAlbumDetailFragment): Set<String> =
        album.albumDetailAdapter.currentList.filter { it !is AlbumHeader }.map { it.name }.toSet()

    /** Clicks the first list row showing [text]. */
    private fun openRow(activity: FragmentActivity, text: String) {
        // Collects the text of every TextView under v, depth first, so a row matches whichever
        // child holds the label.
        fun texts(v: View): List<String> =
            if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
        // Finds every RecyclerView in the tree, nested ones included, since the album list may sit
        // inside other lists.
        fun lists(v: View): List<RecyclerView> =
            (if (v is RecyclerView) listOf(v) else emptyList()) + if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        // Only rows that are laid out (the list's attached children) are searched, and the match
        // is a substring. first throws NoSuchElementException if no row contains [text].
        val row = lists(activity.window.decorView).flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { row -> texts(row).any { it.contains(text) } }
        row.performClick()
    }
}
