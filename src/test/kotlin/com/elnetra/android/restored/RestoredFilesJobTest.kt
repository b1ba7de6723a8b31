/*
 * Drives the restored-files screens through the UI. A photo and a video are written into
 * DCIM/RecoveryAllFiles before the app starts, then home's restored-files tile opens a host with
 * two RecoveredFileAdapter lists, one per tab. The test opens the photo to check its name, the
 * absence of a player, and the share chooser among the intents sent outside the app. It then goes
 * back and opens the video to bring up a PlayerView.
 */
package com.elnetra.android.restored

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.android.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/**
 * The job: a returning user whose recovery folder holds a restored photo and video opens "restored
 * files" from home; each is listed on its tab, the photo's detail opens and share offers it to
 * other apps, and the video's detail plays it.
 */
@RunWith(RobolectricTestRunner::class)
class RestoredFilesJobTest {

    private val host = AppHost()

    @Test
    fun aRestoredPhotoIsListedOpensAndIsShared() {
        host.returningUserWithAccess()
        File(host.storage, "DCIM/RecoveryAllFiles/beach.jpg").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64) { 1 })
        // No mkdirs is needed here, because the folder was already made for the photo above.
        File(host.storage, "DCIM/RecoveryAllFiles/clip.mp4").writeBytes(ByteArray(2048))

        host.start().run(20_000)
        host.tap("layout_recovered_files")
        // A local function, so each call queries the current views again. The lists are found by
        // their adapter's class name.
        fun lists() = host.views().filterIsInstance<RecyclerView>().filter { it.adapter?.javaClass?.simpleName == "RecoveredFileAdapter" }
        // Waits until both tab lists exist, rather than for a fixed time.
        host.runUntil { lists().size == 2 }
        assertTrue(host.describe(), host.describe().contains("RestoredHostFragment"))
        // The photo on the photos tab, the video on the videos tab, and the empty tab's message.
        assertEquals(listOf(1, 1), lists().map { it.adapter!!.itemCount })
        assertTrue(host.visibleTexts().contains("No restored files yet"))
        lists().first().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(3_000)
        assertTrue(host.describe(), host.visibleTexts().contains("beach.jpg"))
        assertTrue("no player over the photo", host.views().none { it is androidx.media3.ui.PlayerView })

        host.tap("tv_share")
        val chooser = host.outsideIntents.last { it.action == Intent.ACTION_CHOOSER }
        // The SEND intent is wrapped inside the chooser under EXTRA_INTENT, and its stream URI
        // must end in the photo's file name.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString().endsWith("beach.jpg"))

        // Back to the list; the restored video opens on its thumbnail, and its play icon brings up the player.
        host.tap("iv_left")
        // last() is the videos list, the second of the two lists found.
        lists().last().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.run(3_000)
        assertTrue(host.describe(), host.visibleTexts().contains("clip.mp4"))
        host.tap("iv_video_play")
        assertTrue("the player shows", host.views().any { it is androidx.media3.ui.PlayerView })
    }
}
