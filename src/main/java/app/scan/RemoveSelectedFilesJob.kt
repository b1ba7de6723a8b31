/*
 * Removes the given items by path from the audio state's loaded file list, then publishes the
 * shortened copy as a new FilesLoaded state.
 */
package app.scan

import app.scan.state.FilesLoaded
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveSelectedFilesJob(
    private val items:     List<ItemFile>,
    private val viewModel: FileScanViewModel,
) {
    suspend operator fun invoke() {
        // Does nothing unless the current audio state is FilesLoaded.
        val current = viewModel.audioState.value as? FilesLoaded ?: return
        val updated = current.files.toMutableList()
        // Drop the first entry with a matching path for each item.
        items.forEach { v ->
            val idx = updated.indexOfFirst { it.path == v.path }
            // Two items sharing a path remove two matching entries, one each.
            if (idx >= 0) updated.removeAt(idx)
        }
        withContext(Dispatchers.IO) {
            // A fresh ArrayList is wrapped, so the list held by the previous state is left
            // unmodified.
            viewModel.audioState.value = FilesLoaded(ArrayList(updated))
        }
    }
}
