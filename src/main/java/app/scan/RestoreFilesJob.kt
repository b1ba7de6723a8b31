/*
 * Copies chosen files one by one into a recovery folder under a cleaned-up name, reporting
 * progress on the main thread after each. Photos and videos go to the DCIM recovery path and other
 * items to the general one. After each copy the media scanner is run on both paths. Batches under
 * the size threshold then get a timed progress phase before the item list is notified.
 */
package app.scan

import android.graphics.BitmapFactory
import app.files.isValidImage
import app.files.readMediaMetadata
import app.files.scanMediaFiles
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File

suspend fun FileScanViewModel.restoreFiles(
    files: List<ItemFile>,
    isRestoreTrash: Boolean,
    fileType: FileType,
) {
    val totalSize = files.sumOf { it.size }
    // The threshold is 20L*1024*1024*1024 = 21,474,836,480, which selects a progress value of 20.0
    // instead of 100.0.
    val needSlowRestore = totalSize < 20L * 1024 * 1024 * 1024
    val totalTime = if (needSlowRestore) 20.0 else 100.0
    // Any failure stops the remaining files and goes on to the final progress steps
    try {
        files.forEachIndexed { index, file ->
            val source = File(file.path)
            if (source.exists()) {
                // Strip trash and temporary markers from the original name
                var fileName = source.name
                // For example, ".trashed-123-photo.jpg" becomes "photo.jpg", and ".photo.jpg"
                // becomes "photo.jpg".
                fileName = fileName.replace("^\\.(trashed(-\\d+)?-)?(.+)".toRegex(), "$3")
                // For example, "__trashed_IMG.png" becomes "IMG.png".
                fileName = fileName.replace("^[\\W_]*trash(ed)?[\\W_]*".toRegex(), "")
                // The order matters: "x_temp.trash" ends as "x_temp", because "_temp" is checked
                // before ".trash" is removed.
                fileName = fileName.replace("(_temp)$".toRegex(), "")
                    .removeSuffix(".trash")
                    .removeSuffix(".(null)")
                // The extension comes from the original name, so "a.jpg.hide" becomes "a.jpg".
                if (source.extension.contains("hide")) {
                    fileName = fileName.removeSuffix(".${source.extension}")
                }
                if (!fileName.contains(".")) {
                    if (readMediaMetadata(appContext, file.path).isUnknownType) {
                        fileName += ".mp4"
                    } else if (isValidImage(file.path)) {
                        val options = BitmapFactory.Options().apply {
                            // Only the header is decoded, so outMimeType "image/png" gives the
                            // suffix ".png".
                            inJustDecodeBounds = true
                        }
                        BitmapFactory.decodeFile(file.path, options)
                        fileName += "." + (options.outMimeType ?: "").replace("image/", "")
                    }
                }
                val recoveryPath = if (file is PhotoFile || file is VideoFile) {
                    FileScanViewModel.dcimRecoveryDirPath
                } else {
                    FileScanViewModel.recoveryDirPath
                }
                var destination =
                    File(recoveryPath + File.separator + fileName)
                val trashFileExtension =
                    destination.extension
                // A destination equal to the source becomes "a (copy).jpg" for "a.jpg".
                if (destination.path == file.path) {
                    destination =
                        File(destination.path.removeSuffix(".${trashFileExtension}") + " (copy).${trashFileExtension}")
                }
                destination.setLastModified(System.currentTimeMillis())
                try {
                    analyticsManager.get().logEvent("recover_ext_${fileType.prefix}${trashFileExtension}")
                    // copyTo does not overwrite, so an existing destination throws, the file is
                    // skipped, and the source is kept.
                    source.copyTo(destination)
                    // The source is deleted only after a successful copy, and only under primary
                    // shared storage.
                    if (source.path.contains("storage/emulated/0/")) {
                        source.deleteRecursively()
                    }
                } catch (e: Exception) {
                }
                // The scans run even when the copy failed.
                scanMediaFiles(appContext, listOf(destination.path))
                scanMediaFiles(appContext, listOf(source.path))
            }
            // This runs for every index, including missing sources, so progress still advances.
            delay(200L)
            withContext(Dispatchers.Main) {
                updateProgress(
                    index = index,
                    currentProgress = totalTime,
                    files = files,
                    isRestoreTrash = isRestoreTrash,
                    viewModel = this@restoreFiles,
                    file = file
                )
            }
        }
    } catch (e: Exception) {
    }
    if (needSlowRestore) {
        // Each split value serves as both the delay in milliseconds and the time passed to
        // advanceProgress.
        val split = splitTime(5000) //5 seconds
        // A mutable holder starting at totalTime, shared by reference across every advanceProgress
        // call.
        val progress = kotlin.jvm.internal.Ref.DoubleRef().apply { element = totalTime }
        split.forEach {
            delay(it)
            withContext(Dispatchers.Main) {
                advanceProgress(
                    currentProgress = progress,
                    time = it,
                    isRestoreTrash = isRestoreTrash,
                    viewModel = this@restoreFiles
                )
            }
        }
    }
    // This always runs last, even after a failure ended the loop early.
    withContext(Dispatchers.Main) {
        notifyItems(isRestoreTrash, this@restoreFiles, files)
    }
}
