/*
 * Runs RemoveFilesAction on the default dispatcher, so the path matching stays off the main thread
 * while its emit still happens there.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveFilesLauncher(
    private val viewModel: FileScanViewModel,
    private val files: List<ItemFile>,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            RemoveFilesAction(
                viewModel = viewModel,
                files = files
            ).invoke()
        }
    }
}
