/*
 * Checks that tapping a found file opens its detail, for a photo, a video and a file of another
 * type. openFoundFile covers the common path: English locale, real bitmap decoding, the type's
 * tile, a full scan, the summary if shown, the first album, and then the row whose ItemFile has
 * the given name. tapRow finds a list by its adapter's class name, scrolls to the matching
 * position and clicks the bound row. Each test then checks its own view: the image, the player and
 * its controls, or the toast shown when no activity can open the file.
 */
package com.elnetra.android.detail

import android.app.LocaleManager
import android.net.Uri
import android.os.LocaleList
import android.view.View
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.FileDetailFragment
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast

/**
 * The job: a returning user scans from home, opens an album and taps a found file; its detail
 * opens: a photo is shown, a video gets a player for the file whose mute and play controls act on
 * it, and an other file that no app handles shows the app's message.
 */
@RunWith(RobolectricTestRunner::class)
class OpenFileJobTest {

    private val host = AppHost()

    /**
     * lastOrNull picks the most recently added view with that id, as when a later screen reuses an
     * id.
     */
    private fun shown(idName: String): View? = host.views().lastOrNull { it.id == host.id(idName) }

    /** Taps the first row of the visible list whose adapter is [adapter] and whose item passes [pick]. */
    private fun tapRow(adapter: String, pick: (Any?) -> Boolean = { true }) {
        // The list is matched by the adapter's simple class name, and last picks the newest such
        // list. The failure message includes describe() to show the current screen.
        val list = host.views().filterIsInstance<RecyclerView>().lastOrNull { it.adapter?.javaClass?.simpleName == adapter }
            ?: throw AssertionError("no $adapter list on ${host.describe()}")
        // For an adapter that isn't a ListAdapter, the items are nulls, one per position. pick
        // then sees null, and only the default pick (always true) matches, giving position 0.
        val items = (list.adapter as? ListAdapter<*, *>)?.currentList ?: List(list.adapter!!.itemCount) { null }
        val position = items.indexOfFirst(pick)
        assertTrue("no matching row in $adapter: $items", position >= 0)
        // Scrolling and then running lets the row at the position be bound. Without it,
        // findViewHolderForAdapterPosition can return null for a row that isn't on screen, and !!
        // fails.
        list.scrollToPosition(position)
        host.run(500)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        host.run(3_000)
    }

    private fun detail(): FileDetailFragment? = host.fragments().filterIsInstance<FileDetailFragment>().firstOrNull()

    /** From home: the type's tile, a full scan, past its summary, the first album, the file [name]. */
    private fun openFoundFile(tile: String, name: String): FileDetailFragment {
        host.app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        // As on a device, content that is no image decodes to nothing (Robolectric makes up a 100x100 bitmap).
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        host.start().run(20_000)
        host.scanFromHome(tile, "cv_scan_all")
        if (shown("tv_ok") != null) host.tap("tv_ok")
        tapRow("AlbumAdapter")
        // Rows that aren't ItemFile (headers, for instance) give a null name and are skipped.
        tapRow("FileAdapter") { (it as? ItemFile)?.name == name }
        val detail = detail()
        assertNotNull("the detail opens: ${host.describe()}", detail)
        // The detail must show the file's own name, not just open.
        assertTrue(host.visibleTexts().contains(name))
        return detail!!
    }

    @Test
    fun aFoundPhotoIsShown() {
        File(host.storage, "DCIM/Camera/holiday.png").apply { parentFile!!.mkdirs() }
            .also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }
        val detail = openFoundFile("layout_recovery_photo", "holiday.png")
        assertEquals(View.VISIBLE, detail.binding.ivPhoto.visibility)
        // The photo detail must show the image only; a PlayerView anywhere in the tree fails the
        // test.
        assertTrue("no player over the photo", host.views().none { it is PlayerView })
        assertTrue(detail.requireView().isClickable && detail.requireView().background != null)
    }

    @Test
    fun aFoundVideoGetsItsPlayerAndTheControlsActOnIt() {
        // 2048 zero bytes: enough to be listed as a video, but not decodable, so playback can't
        // really start.
        File(host.storage, "DCIM/Camera/clip.mp4").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2048))
        val detail = openFoundFile("layout_recovery_video", "clip.mp4")
        val player = detail.player!!
        // The player's media item must point at the detail's own file.
        assertEquals(Uri.fromFile(File(detail.itemFile.path)), player.currentMediaItem!!.localConfiguration!!.uri)
        // The player starts muted, and one tap on the mute button brings the volume to 1.
        assertEquals(0f, player.volume)

        detail.controllerBinding.muteButton.performClick()
        assertEquals(1f, player.volume)

        assertEquals(Player.STATE_IDLE, player.playbackState)
        host.tap("iv_video_play")
        // The player was prepared for the file; with no decoder here it ends in an error, which the
        // app's listener reports.
        assertTrue(player.playWhenReady)
        // Either the player left IDLE after prepare, or it reached an error, which is what happens
        // here with no decoder. Both show that play acted on this player.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.playerError != null)
        assertEquals(View.VISIBLE, detail.binding.videoPlayView.visibility)
    }

    @Test
    fun anOtherFileNoAppOpensShowsTheMessage() {
        File(host.storage, "Documents/report.xyz").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))
        openFoundFile("layout_recovery_other", "report.xyz")
        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when no activity resolves the intent, as on a device with no
        // app for .xyz files.
        shadowOf(host.app).checkActivities(true) // no app on this device handles the file
        host.tap("tv_open_other_file")
        // The string comes from the featuremain module's R, where the screen's message is defined.
        assertEquals(host.app.getString(R.string.no_app_can_open_file), ShadowToast.getTextOfLatestToast())
    }
}
