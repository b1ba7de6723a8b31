/*
 * Checks which files a photo scan keeps. Each test fills a fresh ScanFixture storage and runs
 * FileScanViewModel's scan through it. It then reads the returned AlbumScanSuccess: the files of
 * the album named "all" and numberOfFilesFound. The first test calls isDeletedFile on bare File
 * objects and needs no storage.
 */
package com.elnetra.android.scan

import android.app.Application
import app.files.isDeletedFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which files a scan keeps: trash names, images hidden without an extension, and "scan all". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanClassifierTest {

    @Test
    fun trashNamesMarkDeletedFiles() {
        assertTrue(File("/x/.trashed-1700000000-IMG_1.jpg").isDeletedFile())
        assertTrue(File("/x/IMG_2.jpg.trash").isDeletedFile())
        assertTrue(File("/x/IMG_3.jpg.(null)").isDeletedFile())
        assertFalse(File("/x/IMG_4.jpg").isDeletedFile())
        // trashcan.jpg contains "trash" but has neither the ".trashed-" prefix nor a trash suffix,
        // so only those forms mark a file as deleted.
        assertFalse(File("/x/trashcan.jpg").isDeletedFile())
    }

    @Test
    fun scanDeletedKeepsOnlyDeletedAndHiddenPhotos() {
        val fixture = ScanFixture()
        fixture.image("DCIM/Camera/.trashed-1700000000-IMG_1.jpg")
        fixture.image("DCIM/Camera/IMG_2.jpg.trash")
        // img0001 has image content but no extension, so it is kept for being hidden and not for
        // being trashed.
        fixture.image("Pictures/Secret/img0001")
        fixture.image("DCIM/Camera/IMG_3.jpg")
        fixture.file("DCIM/Camera/VID_1.mp4", 2048)
        fixture.file("Download/notes.txt")

        // With scanAll false, the plain photo IMG_3.jpg, the video and the text file are dropped,
        // which leaves three of the six files.
        val result = fixture.scan(PhotoType, scanAll = false)

        val all = result.albumFiles.first { it.name == "all" }.files
        assertEquals(
            setOf(".trashed-1700000000-IMG_1.jpg", "IMG_2.jpg.trash", "img0001"),
            all.map { it.name }.toSet(),
        )
        assertTrue(all.all { it is PhotoFile && it.isHidden })
        // numberOfFilesFound counts only the kept files: 3, not the 6 written.
        assertEquals(3L, result.numberOfFilesFound)
    }

    @Test
    fun scanAllKeepsEveryPhotoButNoOtherKind() {
        val fixture = ScanFixture()
        fixture.image("DCIM/Camera/.trashed-1700000000-IMG_1.jpg")
        fixture.image("Pictures/Secret/img0001")
        fixture.image("DCIM/Camera/IMG_3.jpg")
        fixture.file("DCIM/Camera/VID_1.mp4", 2048)
        fixture.file("Download/notes.txt")
        // A zero-byte .jpg is missing from the expected set below, so an empty file is not kept
        // even though its name says image.
        fixture.file("DCIM/Camera/empty.jpg", 0)

        // scanAll true also keeps the plain photo IMG_3.jpg, but still not the video, the text
        // file or the empty jpg.
        val result = fixture.scan(PhotoType, scanAll = true)

        val all = result.albumFiles.first { it.name == "all" }.files
        assertEquals(setOf(".trashed-1700000000-IMG_1.jpg", "img0001", "IMG_3.jpg"), all.map { it.name }.toSet())
        // Only the deleted and the hidden one are marked as such.
        assertEquals(setOf(".trashed-1700000000-IMG_1.jpg", "img0001"), all.filter { it.isHidden }.map { it.name }.toSet())
    }

    @Test
    fun emptyStorageFindsNothing() {
        val result = ScanFixture().scan(PhotoType, scanAll = false)
        assertEquals(0L, result.numberOfFilesFound)
        // With nothing kept there is no album at all, not an empty "all" album.
        assertTrue(result.albumFiles.isEmpty())
    }
}
