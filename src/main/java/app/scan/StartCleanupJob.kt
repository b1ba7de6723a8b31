package app.scan

import app.dispatch2.AppDispatchers
import app.dispatch2.CoroutineScopes
import com.elnetra.featuremain.data.ItemFile

/**
 * Runs the file-removal action on the main dispatcher, suspending the caller until it completes.
 */
internal class StartCleanupJob(private val items: List<ItemFile>, private val viewModel: FileScanViewModel) {
    suspend operator fun invoke() {
        CoroutineScopes.runOn(AppDispatchers.main) {
            RemoveFilesFromScanAction(items, viewModel).invoke()
        }
    }
}
