/*
 * Switches to the main dispatcher and runs RemoveFilesFromScanAction with the view model and
 * items, suspending until it returns.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartCleanupJob(private val items: List<ItemFile>, private val viewModel: FileScanViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            RemoveFilesFromScanAction(viewModel, items).invoke()
        }
    }
}
