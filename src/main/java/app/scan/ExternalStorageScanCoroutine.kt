/*
 * Counts the entries under the external storage root, then those under each extra storage path
 * that exists, passing each listing to countFiles, and finally waits 2.5 seconds.
 */
package app.scan

import android.os.Environment
import java.io.File
import kotlinx.coroutines.delay

internal suspend fun FileScanViewModel.externalStorageScan() {
    val scope = this
    val path: String = Environment.getExternalStorageDirectory().absolutePath
    scope.countFiles(FileExtensionsKt.listDirectoryFiles(path))
    val iterator: Iterator<String> = FileExtensionsKt.storagePaths(scope.getAppContext()).iterator()
    while (iterator.hasNext()) {
        val itPath: String = iterator.next()
        val file = File(itPath)
        if (file.exists()) {
            // listFiles returns null when the path can't be listed, and that case counts an empty
            // list.
            val filteredList: List<File> = file.listFiles()?.toList() ?: emptyList()
            scope.countFiles(filteredList)
        }
    }
    delay(2500L)
}
