/*
 * Emits a ProgressChanged for one file to otherEvents or audioEvents, chosen by usePrimary, with
 * progress scaled by the file's position in the list.
 */
package app.scan

import app.scan.state.ProgressChanged
import com.elnetra.featuremain.data.ItemFile

internal class UpdateProgressJob(
    private val index: Int,
    private val total: Double,
    private val items: List<ItemFile>,
    private val usePrimary: Boolean,
    private val viewModel: FileScanViewModel,
    private val itemFile: ItemFile,
) {
    suspend operator fun invoke() {
        // Index is zero-based, so with total 100.0 and 4 items, index 1 gives 50.0 and index 3
        // gives the full 100.0.
        val newProgress = total * (index + 1) / items.size
        if (usePrimary) {
            viewModel.otherEvents.emit(ProgressChanged(itemFile, newProgress))
        } else {
            viewModel.audioEvents.emit(ProgressChanged(itemFile, newProgress))
        }
    }
}
