/*
 * Preloads the scan roots on the main thread, then scans the two recovery directories in parallel.
 * After both finish, it sorts the visible files under the shared mutex. It then publishes a
 * summary with their count, followed by the list itself.
 */
package app.scan

import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun FileScanViewModel.rootScan() {
    val scope = this
    // The preload finishes before either directory scan starts.
    withContext(Dispatchers.Main) { scope.scanRootsPreload() }
    val scopes = listOf(File(FileScanViewModel.recoveryDirPath), File(FileScanViewModel.dcimRecoveryDirPath))
    coroutineScope {
        val deferredJobs: MutableList<Deferred<Unit>> = arrayListOf()
        for (file in scopes) {
            deferredJobs.add(
                async(Dispatchers.Default) {
                    scope.fileTreeScan(file)
                }
            )
        }
        // Jobs are awaited in order. A failure in either one cancels the other through
        // coroutineScope.
        for (deferredJob in deferredJobs) {
            deferredJob.await()
        }
    }
    scope.mutex.lock()
    try {
        if (scope.visibleFiles.size > 1) {
            scope.visibleFiles.sortWith(VisibleFileComparator())
        }
        // The count is taken after sorting, under the same lock that guards the list.
        val fileCount: Long = scope.visibleFiles.size.toLong()
        val visibleFiles: MutableList<FileInfo> = scope.visibleFiles
        scope.photoState.value = FileListSummary(
            files = visibleFiles,
            fileCount = fileCount,
        )
        scope.photoState.value = ProductDetails(visibleFiles)
    } finally {
        scope.mutex.unlock()
    }
}
