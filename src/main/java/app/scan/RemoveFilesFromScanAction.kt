/*
 * Removes the given files from the FilesLoaded list in photoState, matching by path, and emits the
 * result through emitFolders on the main thread. Any other state is left alone.
 */
package app.scan

import app.state.FilesLoaded
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveFilesFromScanAction(
    private val viewModel: FileScanViewModel,
    private val files: List<ItemFile>,
) {
    suspend operator fun invoke() {
        val current = viewModel.photoState.value
        if (current is FilesLoaded) {
            val updated = current.files.toMutableList()

            files.forEach { fileToRemove ->
                val index = updated.indexOfFirst { it.path == fileToRemove.path }
                // A path absent from the list is skipped, and each entry removes at most one
                // match.
                if (index >= 0) {
                    updated.removeAt(index)
                }
            }

            withContext(Dispatchers.Main) {
                viewModel.emitFolders(updated)
            }
        }
    }
}
