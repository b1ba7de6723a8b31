// The names the restored files' walk (rootScan) uses for the list and states it publishes.
package app.scan

import album.FileListScanSuccess
import album.FilesLoaded
import album.FilesState
import com.elnetra.featuremain.data.ItemFile

/**
 * FileInfo is ItemFile itself, not a wrapper.
 */
typealias FileInfo = ItemFile

typealias VisibleFileComparator = app.recovery.ui.RecoveredFileComparator

/** The walk's result with its count: [FileListScanSuccess]. */
fun FileListSummary(files: List<ItemFile>, fileCount: Long): FilesState = FileListScanSuccess(ArrayList(files), fileCount)

/** The walk's list, as the pages read it: [FilesLoaded]. */
fun ProductDetails(files: List<ItemFile>): FilesState = FilesLoaded(ArrayList(files))

/**
 * Before the restored files' walk: the files under the two recovery folders are counted for the
 * walk's percentage, which starts again from zero.
 */
internal fun FileScanViewModel.scanRootsPreload() {
    // Both recovery folders feed one shared total.
    val roots = listOf(FileScanViewModel.recoveryDirPath, FileScanViewModel.dcimRecoveryDirPath)
    // Only regular files count, not folders, at any depth; the walk runs synchronously on the
    // calling thread.
    totalScanCount.set(roots.sumOf { root -> java.io.File(root).walk().count { it.isFile }.toLong() })
    // Processed goes back to 0, so the percentage is counted against the new total alone.
    processedScanCount.set(0L)
}
