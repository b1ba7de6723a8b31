/*
 * Switches to the main dispatcher and runs RemoveSelectedFilesJob on the same items and view
 * model, suspending until it finishes.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshSelectionJob(private val items: List<ItemFile>, private val viewModel: FileScanViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            RemoveSelectedFilesJob(items, viewModel).invoke()
        }
    }
}
