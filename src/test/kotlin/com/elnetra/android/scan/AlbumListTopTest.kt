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
 * A scan's album list that is at its top stays there when the scan puts the deleted album in front
 * of the albums already drawn.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumListTopTest {

    @Test
    fun theDeletedAlbumFoundLaterIsShownAtTheTop() {
        val host = AppHost()
        File(host.storage, "DCIM/Camera").mkdirs()
        File(host.storage, "DCIM/Camera/VID_20261201.mp4").writeBytes(ByteArray(2048))
        File(host.storage, "DCIM/Camera/.trashed-1765200000-VID_20261125.mp4").writeBytes(ByteArray(2048))
        host.returningUserWithAccess().start().run(20_000)
        host.scanFromHome("layout_recovery_video", "cv_scan_all")
        if (host.views().any { it.id == host.id("tv_ok") }) host.tap("tv_ok")

        val list = host.fragments().filterIsInstance<ScanRecoveryFragment>().single()
        val albums = (list.recoveryViewModel.scanState.value as AlbumScanComplete).albumFiles
        // As while the scan runs: the albums found before the deleted file are drawn first.
        list.submitAlbumItems(ArrayList(albums.filter { it.albumType != AlbumType.HiddenFiles }), scanning = true)
        host.run(1_000)
        list.submitAlbumItems(ArrayList(albums), scanning = true)
        host.run(1_000)

        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Deleted videos (1)"))
    }
}
