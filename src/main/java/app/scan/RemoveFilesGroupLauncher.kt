/*
 * Runs the group-removal action on the default dispatcher. That action switches to the main thread
 * to emit, and this call suspends until both steps finish.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveFilesGroupLauncher(
    private val viewModel: FileScanViewModel,
    private val files: List<ItemFile>,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            RemoveFilesFromGroupsAction(
                viewModel = viewModel,
                files = files
            ).invoke()
        }
    }
}
