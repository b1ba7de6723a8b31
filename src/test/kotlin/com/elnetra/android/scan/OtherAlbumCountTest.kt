package com.elnetra.android.scan

import album.AlbumScanComplete
import app.recovery3.ScanRecoveryFragment
import com.elnetra.android.host.AppHost
import com.elnetra.featuremain.data.AlbumType
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * File Recovery's album list: when the scan adds a file to an album of other files that is already
 * listed, the row shows the new count.
 */
@RunWith(RobolectricTestRunner::class)
class OtherAlbumCountTest {

    @Test
    fun anAlbumOfOtherFilesShowsTheCountTheScanReached() {
        val host = AppHost()
        File(host.storage, "Download/report.pdf").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))
        host.returningUserWithAccess().start().run(20_000)
        host.scanFromHome("layout_recovery_other", "cv_scan_all")
        if (host.views().any { it.id == host.id("tv_ok") }) host.tap("tv_ok")
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Documents (1)"))

        val list = host.fragments().filterIsInstance<ScanRecoveryFragment>().single()
        val albums = (list.recoveryViewModel.scanState.value as AlbumScanComplete).albumFiles
        // The scan finds a second document: it sets the files of the album it listed before.
        val documents = albums.single { it.albumType == AlbumType.Document }
        documents.files = documents.files + documents.files.single()
        list.submitAlbumItems(ArrayList(albums), scanning = true)
        host.run(1_000)

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Documents (2)"))
    }
}
