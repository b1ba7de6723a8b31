/*
 * Finds look-alike photos across shared storage and lays them out as a header-then-photos list for
 * the duplicate screen. Walking storage, fingerprinting and saving the fingerprint file run on IO,
 * and the group ordering runs on Default. photoFiles first holds the headed groups and is then
 * replaced by duplicateGroupCoroutine's result, which is published as a copy.
 */
package app.scan

import album.FilesLoaded
import app.duplicate.FingerprintCache
import app.files.isDeletedFile
import app.files.isEncryptedFile
import app.files.isImageFile
import app.files.listChildFiles
import app.scan.FileScanViewModel.Companion.isCacheFile
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.FormatOfFile
import com.elnetra.featuremain.data.PhotoFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills photoFiles with the look-alike photos of shared storage and publishes them on videoState:
 * the photos are grouped by their fingerprints (FingerprintCache, whose file keeps them for the next
 * visit), and duplicateGroupCoroutine orders each group, drops groups of one and numbers the rest,
 * an AlbumHeader before the photos of each group.
 */
suspend fun FileScanViewModel.duplicatePhotosCoroutine() {
    val groups = withContext(Dispatchers.IO) {
        val photos = ArrayList<File>()
        // Depth-first from loadRootFiles(): each directory is fully walked before its next
        // sibling.
        collectPhotos(loadRootFiles(), photos)
        val cache = FingerprintCache(appContext)
        // Saved only after grouping succeeds; if findDuplicateGroups throws, also never runs and
        // nothing is written.
        cache.findDuplicateGroups(photos).also { cache.saveHashCache() }
    }
    // Example: groups of 3 and 2 photos give 7 entries, header 1 with three photos, then header 2
    // with two; a header copies its group's first photo's path and name.
    val grouped = groups.flatMapIndexed { index, group ->
        listOf(
            AlbumHeader(
                path = group.first().path,
                name = group.first().name,
                albumLabel = group.first().path,
                albumId = index + 1,
                formatOfFile = FormatOfFile.Unknown
            )
        ) + group.map { file ->
            PhotoFile(
                file.name,
                file.path,
                file.lastModified(),
                formatDate(file.lastModified()),
                file.length(),
                file.isDeletedFile(),
                file.isEncryptedFile()
            )
        }
    }
    photoFiles.clear()
    photoFiles.addAll(grouped)
    val completedList = withContext(Dispatchers.Default) {
        duplicateGroupCoroutine(emptyList())
    }
    photoFiles.clear()
    photoFiles.addAll(completedList)
    // A copy, so the state differs from the last one even though photoFiles is the same list.
    videoState.value = FilesLoaded(ArrayList(photoFiles))
}

/** Adds the image files under [files] to [photos], skipping cache folders. */
private fun collectPhotos(files: List<File>, photos: MutableList<File>) {
    for (file in files) {
        if (file.isDirectory) {
            // A cache folder is skipped whole, with everything beneath it.
            if (!file.isCacheFile()) collectPhotos(file.path.listChildFiles(), photos)
        } else if (file.path.isImageFile() && file.length() > 0L) {
            photos.add(file)
        }
    }
}
