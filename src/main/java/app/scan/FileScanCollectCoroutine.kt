/*
 * Starts one parallel task for each start file from scanStateFiles, for the given file type and
 * hidden-file setting. The shared mutex is taken only after all tasks end, because coroutineScope
 * returns only when its children complete. Under the lock the found files are sorted. Then two
 * states are published in order: the loaded files with their count, then the ready list.
 */
package app.scan

import com.elnetra.featuremain.data.FileType
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal suspend fun FileScanViewModel.fileScanCollect(
    fileType: FileType,
    includeHidden: Boolean,
) {
    val scope = this
    coroutineScope {
        val deferredJobs: MutableList<Deferred<Unit>> = arrayListOf()
        // The start list is read on the IO dispatcher before any task starts.
        val defaultStateFiles: List<File> = withContext(Dispatchers.IO) {
            scope.scanStateFiles()
        }
        val iterator: Iterator<File> = defaultStateFiles.iterator()
        while (iterator.hasNext()) {
            val file = iterator.next()
            deferredJobs.add(
                async(Dispatchers.Default) {
                    ScanPathRecursiveTask(
                        file = file,
                        scope = scope,
                        type = fileType,
                        includeHidden = includeHidden,
                    )
                }
            )
        }
        deferredJobs.awaitAll()
    }
    val sharedMutex: Mutex = scope.mutex
    sharedMutex.lock()
    try {
        if (scope.foundFiles.size > 1) {
            scope.foundFiles.sortWith(FoundFileComparator())
        }
        // The count comes from foundFiles, while both states carry outputFiles.
        val size: Long = scope.foundFiles.size.toLong()
        val outputFiles = scope.outputFiles
        scope.scanState.value = FilesLoaded(
            files = outputFiles,
            fileCount = size,
        )
        scope.scanState.value = FileListReady(outputFiles)
    } finally {
        // Unlocking in finally keeps a failed sort or publish from leaving other scans blocked on
        // the mutex.
        sharedMutex.unlock()
    }
}
