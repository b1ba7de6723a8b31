package app.scan

import app.media.MediaScanUtils
import com.elnetra.featuremain.data.ItemFile
import java.io.File
import java.io.IOException

/**
 * Adds the item to deletedFiles only when its file existed at the start; an IOException skips the
 * item without recording it.
 */
fun FileScanViewModel.deleteFileCoroutine(
    file: ItemFile,
    deletedFiles: MutableList<ItemFile>
) {
    try {
        val targetFile = File(file.path)
        if (targetFile.exists()) {
            // Only paths accepted by this check are passed to d; the media rescan and the
            // recording in deletedFiles happen for every existing file.
            if (Q9.z_2.o("/storage/emulated/0/", targetFile.path)) {
                w8.k_2.d(targetFile)
            }
            // A file with no parent directory is rescanned as an empty path.
            MediaScanUtils.scanMediaFile(appContext, listOf(targetFile.parent ?: ""))
            deletedFiles.add(file)
        }
    } catch (e: IOException) {
    }
}
