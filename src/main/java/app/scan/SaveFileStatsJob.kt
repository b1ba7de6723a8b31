/*
 * Replaces the view model's scan state with a FileStatsUpdate built from its found files and
 * pending-list size, plus the passed progress, start and end times, and the given file's path.
 */
package app.scan

import app.scan.state.FileStatsUpdate
import java.io.File

internal class SaveFileStatsJob(private val viewModel: FileScanViewModel, private val progress: Double, private val startTime: Long, private val endTime: Long, private val file: File) {
    operator fun invoke() {
        // Runs without suspending; scannedCount reflects the pending list's size at the moment of
        // the call.
        viewModel.scanState.value =
            FileStatsUpdate(
                foundFiles = viewModel.foundFiles,
                progress = progress,
                startTime = startTime,
                endTime = endTime,
                scanPath = file.path,
                scannedCount = viewModel.pendingFiles.size.toLong(),
            )
    }
}
