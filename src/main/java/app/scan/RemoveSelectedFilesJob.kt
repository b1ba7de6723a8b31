package app.scan

import app.dispatch2.CoroutineScopes
import app.dispatch2.IoDispatcher
import album.FilesLoaded
import com.elnetra.featuremain.data.ItemFile

internal class RemoveSelectedFilesJob(
    private val items:     List<ItemFile>,
    private val viewModel: FileScanViewModel,
) {
    suspend operator fun invoke() {
        // Does nothing unless the audio state currently holds a loaded file list.
        val current = viewModel.audioState.value as? FilesLoaded ?: return
        val updated = current.files.toMutableList()
        // Drop the first entry with a matching path for each item.
        items.forEach { v ->
            val idx = updated.indexOfFirst { it.path == v.path }
            // Only one entry per item is removed, so duplicate paths in the list survive one
            // removal each.
            if (idx >= 0) updated.removeAt(idx)
        }
        // The pruned copy is handed off on the IO dispatcher; the original state list is never
        // mutated.
        CoroutineScopes.runOn(IoDispatcher.dispatcher) {
            EmitHiddenContinuation(viewModel, updated).invoke()
        }
    }
}
