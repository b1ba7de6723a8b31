package app.scan

import app.dispatch2.AppDispatchers
import app.dispatch2.CoroutineScopes
import com.elnetra.featuremain.data.ItemFile

/**
 * Runs the selected-file removal on the main dispatcher, suspending until it finishes.
 */
internal class RefreshSelectionJob(private val items: List<ItemFile>, private val viewModel: FileScanViewModel) {
    suspend operator fun invoke() {
        CoroutineScopes.runOn(AppDispatchers.main) {
            RemoveSelectedFilesJob(items, viewModel).invoke()
        }
    }
}
