package app.scan

import app.files.encodeTo
import com.elnetra.featuremain.data.ItemFile
import java.io.File
import java.io.IOException

/**
 * Adds the item to deletedFiles only when its file was deleted; an IOException skips the item
 * without recording it.
 */
fun FileScanViewModel.deleteFileCoroutine(
    file: ItemFile,
    deletedFiles: MutableList<ItemFile>
) {
    try {
        val targetFile = File(file.path)
        if (targetFile.exists()) {
            // Only files under the device's shared storage are deleted; the media rescan happens
            // for every existing file, and the recording in deletedFiles only when the delete succeeds.
            val deleted = targetFile.path.startsWith("/storage/emulated/0/") &&
                targetFile.deleteRecursively()
            // A file with no parent directory is rescanned as an empty path.
            appContext.encodeTo(listOf(targetFile.parent ?: ""))
            if (deleted) {
                deletedFiles.add(file)
            }
        }
    } catch (e: IOException) {
    }
}
