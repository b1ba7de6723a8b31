/*
 * Scans one entry as AllFile: a directory's listed children go to scanDirectoryForType, and any
 * other entry goes to processFile.
 */
package app.scan

import com.elnetra.featuremain.data.AllFile
import java.io.File

internal suspend fun FileScanViewModel.fileTreeScan(file: File) {
    if (file.isDirectory) {
        val pathList: List<File> = FileExtensionsKt.listDirectoryFiles(file.path)
        scanDirectoryForType(pathList, AllFile)
    } else {
        processFile(file, AllFile)
    }
}
