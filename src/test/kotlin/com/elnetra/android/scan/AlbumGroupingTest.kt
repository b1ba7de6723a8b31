/*
 * Checks how FileScanViewModel names and groups scan results, using ScanFixture to place files and
 * run a scan of a given type. The naming test calls the static getAlbumName on plain paths. The
 * other tests read the album list from a full scan and compare names, album types and file sets.
 * The plain Application set in @Config replaces the app's own application class for these tests.
 */
package com.elnetra.android.scan

import android.app.Application
import app.scan.FileScanViewModel
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How a scan groups what it finds: deleted album first, "all", one album per folder, file kinds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumGroupingTest {

    @Test
    fun albumNameIsTheFolderBelowThePublicDirectory() {
        ScanFixture()
        fun name(path: String) = FileScanViewModel.getAlbumName(File("/storage/emulated/0/$path"))
        assertEquals("Camera", name("DCIM/Camera/a.jpg"))
        // A file placed directly in a public directory takes that directory's name, while one a
        // level deeper takes its own folder's name.
        assertEquals("DCIM", name("DCIM/a.jpg"))
        assertEquals("Screenshots", name("Pictures/Screenshots/s.png"))
        // Under Android/media the package folder is skipped, and the next folder becomes the
        // album.
        assertEquals("Sub", name("Android/media/com.example/Sub/x.jpg"))
        // Outside the public directories, the top folder gives the name even when a deeper folder
        // lies below it.
        assertEquals("Backup", name("Backup/old/y.jpg"))
        // A path outside /storage/emulated/0 gets no album name.
        assertEquals("", FileScanViewModel.getAlbumName(File("/sdcard2/DCIM/a.jpg")))
    }

    @Test
    fun scanAllPutsTheDeletedAlbumFirstThenAllThenFoldersByCount() {
        val fixture = ScanFixture()
        fixture.image("DCIM/Camera/.trashed-1700000000-IMG_1.jpg")
        fixture.image("DCIM/Camera/IMG_2.jpg")
        fixture.image("DCIM/Camera/IMG_3.jpg")
        // img0001 has no trash mark and no extension, yet it lands in the deleted album alongside
        // the trashed file.
        fixture.image("Pictures/Secret/img0001")

        val albums = fixture.scan(PhotoType, scanAll = true).albumFiles

        // The deleted album and "all" come ahead of the folders, and Camera comes before Secret.
        assertEquals(listOf("deleted", "all", "Camera", "Secret"), albums.map { it.name })
        assertEquals(AlbumType.HiddenFiles, albums[0].albumType)
        assertEquals(setOf(".trashed-1700000000-IMG_1.jpg", "img0001"), albums[0].files.map { it.name }.toSet())
        assertEquals(AlbumType.All, albums[1].albumType)
        assertEquals(4, albums[1].files.size)
        // A folder album lists its files newest first.
        assertEquals(albums[2].files.sortedByDescending { it.dateAdded }, albums[2].files)
    }

    @Test
    fun theDeletedAlbumIsTitledByTheKindOfItsFiles() {
        val fixture = ScanFixture()
        // Both files carry a .trashed- mark, so the scan for each kind has a deleted album to put
        // first.
        fixture.file("DCIM/Camera/.trashed-1765200000-VID_1.mp4", 2048)
        fixture.image("DCIM/Camera/.trashed-1765200000-IMG_1.jpg")
        val app = RuntimeEnvironment.getApplication()

        val videos = fixture.scan(VideoType, scanAll = true).albumFiles.first()
        assertEquals("Deleted videos", videos.displayName(app, useFlagIcon = false))
        assertEquals("Hidden videos", videos.displayName(app, useFlagIcon = true))
        val photos = fixture.scan(PhotoType, scanAll = true).albumFiles.first()
        assertEquals("Deleted photos", photos.displayName(app, useFlagIcon = false))
    }

    @Test
    fun otherFilesGoToTheAlbumOfTheirKind() {
        val fixture = ScanFixture()
        fixture.file("Documents/report.pdf")
        fixture.file("Download/notes.txt")
        fixture.file("Music/song.mp3")
        fixture.file("Download/app.apk")
        fixture.file("Download/photos.zip")
        // A zero-length PDF is found in no album: the Document set holds only report.pdf and
        // notes.txt.
        fixture.file("Download/empty.pdf", 0)

        val albums = fixture.scan(OtherType, scanAll = true).albumFiles

        // associate keeps one entry per album type, so this relies on each type having a single
        // album.
        val byType = albums.associate { it.albumType to it.files.map { f -> f.name }.toSet() }
        assertEquals(setOf("report.pdf", "notes.txt"), byType[AlbumType.Document])
        assertEquals(setOf("song.mp3"), byType[AlbumType.Audio])
        assertEquals(setOf("app.apk"), byType[AlbumType.Apk])
        assertEquals(setOf("photos.zip"), byType[AlbumType.Zip])
        // Largest album first.
        assertEquals(AlbumType.Document, albums.first().albumType)
    }
}
