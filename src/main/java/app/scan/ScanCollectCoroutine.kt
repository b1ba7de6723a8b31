/*
 * Loads the entries under the external storage root on the IO dispatcher and scans each one in its
 * own Default-dispatcher task. After all tasks finish, it sorts selectedAlbumFlow under the shared
 * mutex and publishes it.
 */
package app.scan

import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun FileScanViewModel.scanCollect() {
    val scope = this
    coroutineScope {
        // Loaded inside the scope, so a loading failure ends the scan before any task starts.
        val rootFiles: List<File> = withContext(Dispatchers.IO) { ExternalRootPathLoader.load() }

        val deferredJobs: MutableList<Deferred<Unit>> = arrayListOf()
        val iterator: Iterator<File> = rootFiles.iterator()
        while (iterator.hasNext()) {
            val file: File = iterator.next()
            deferredJobs.add(
                async(Dispatchers.Default) {
                    scope.directoryScan(file)
                }
            )
        }
        deferredJobs.awaitAll()
    }
    scope.mutex.lock()
    try {
        // A list of zero or one entry is published without sorting.
        if (scope.selectedAlbumFlow.size > 1) {
            scope.selectedAlbumFlow.sortWith(SelectedFileComparator())
        }
        scope.productDetailsSource.value = ProductDetails(scope.selectedAlbumFlow)
    } finally {
        scope.mutex.unlock()
    }
}
