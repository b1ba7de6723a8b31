/*
 * Sends a directory's listed children to the recursive collector and any other entry to the
 * single-file scan.
 */
package app.scan

import java.io.File

internal suspend fun FileScanViewModel.directoryScan(file: File) {
    if (file.isDirectory) {
        val pathList: List<File> = FileExtensionsKt.listDirectoryFiles(file.path)
        collectFilesRecursively(pathList)
        return
    }
    scanSingleFile(file)
}
