/*
 * Marks the scan as loading, runs the external storage scan on the Default dispatcher, then marks
 * it completed when that scan returns.
 */
package app.scan

import app.state.ScanState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ==================== Global Suspend Functions ====================

suspend fun FileScanViewModel.scanStateCoroutine() {
    scanState.value = ScanState.Loading
    withContext(Dispatchers.Default) { externalStorageScanCoroutine() }
    scanState.value = ScanState.Completed
}
