/*
 * Computes the storage summary on the IO dispatcher, then publishes it to selectedAlbumFlow.
 */
package app.scan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileScanViewModel.storageStatsLoaderCoroutine() {
    val res = withContext(Dispatchers.IO) {
        storageStatsCoroutine()
    }
    selectedAlbumFlow.value = res
}
