/*
 * Checks ScanRecoveryFragment's album list when submitAlbumItems is called again during a scan.
 * The scanned helper writes files, starts the app, runs the tile's full scan, and returns the
 * fragment together with the albums from its completed scan state. Each test then changes or
 * reorders those albums, submits them with scanning set to true, and reads the visible texts.
 */
package com.elnetra.android.scan

import album.AlbumScanComplete
import app.recovery3.ScanRecoveryFragment
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A scan's album list, submitted again while the scan runs: a row shows the count the scan reached,
 * and a list at its top stays there when the scan puts the deleted album in front.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumListSubmitTest {

    private val host = AppHost()

    /** From home: the [tile]'s full scan of [files], past its summary; the list and its albums. */
    private fun scanned(tile: String, vararg files: String): Pair<ScanRecoveryFragment, List<AlbumFile>> {
        // Every file is 2048 bytes and is made along with its folders before the app starts, so
        // the scan sees it.
        for (name in files) File(host.storage, name).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2048))
        host.returningUserWithAccess().start().run(20_000)
        host.scanFromHome(tile, "cv_scan_all")
        if (host.views().any { it.id == host.id("tv_ok") }) host.tap("tv_ok")
        val list = host.fragments().filterIsInstance<ScanRecoveryFragment>().single()
        // The cast assumes the scan has finished. It throws if the state is anything other than
        // AlbumScanComplete.
        return list to (list.recoveryViewModel.scanState.value as AlbumScanComplete).albumFiles
    }

    @Test
    fun anAlbumOfOtherFilesShowsTheCountTheScanReached() {
        val (list, albums) = scanned("layout_recovery_other", "Download/report.pdf")
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Documents (1)"))

        // The scan finds a second document: it sets the files of the album it listed before.
        val documents = albums.single { it.albumType == AlbumType.Document }
        // The same AlbumFile object is changed in place, so the list must redraw with the new
        // count even though the item is the one it already holds.
        documents.files = documents.files + documents.files.single()
        list.submitAlbumItems(ArrayList(albums), scanning = true)
        host.run(1_000)

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Documents (2)"))
    }

    @Test
    fun theDeletedAlbumFoundLaterIsShownAtTheTop() {
        val (list, albums) = scanned(
            "layout_recovery_video",
            "DCIM/Camera/VID_20261201.mp4", "DCIM/Camera/.trashed-1765200000-VID_20261125.mp4"
        )
        // As while the scan runs: the albums found before the deleted file are drawn first.
        list.submitAlbumItems(ArrayList(albums.filter { it.albumType != AlbumType.HiddenFiles }), scanning = true)
        host.run(1_000)
        list.submitAlbumItems(ArrayList(albums), scanning = true)
        host.run(1_000)

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Deleted videos (1)"))
    }
}
