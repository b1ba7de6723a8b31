/*
 * Removes the given files from the loaded list in otherState, matching by path, then emits the
 * shorter list through emitFiles on the main thread. Nothing happens unless otherState holds
 * FilesLoaded.
 */
package app.scan

import app.state.FilesLoaded
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveFilesAction(
    private val viewModel: FileScanViewModel,
    private val files: List<ItemFile>,
) {
    suspend operator fun invoke() {
        val current = viewModel.otherState.value
        if (current is FilesLoaded) {
            val updated = current.files.toMutableList()

            files.forEach { fileToRemove ->
                val index = updated.indexOfFirst { it.path == fileToRemove.path }
                // Only the first match is removed for each entry: for paths [a, b, a], removing
                // [a] leaves [b, a].
                if (index >= 0) {
                    updated.removeAt(index)
                }
            }

            withContext(Dispatchers.Main) {
                viewModel.emitFiles(updated)
            }
        }
    }
}
