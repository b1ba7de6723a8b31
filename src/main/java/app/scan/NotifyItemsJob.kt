/*
 * Emits an ItemsChanged carrying the given list to otherEvents when usePrimary is set, otherwise
 * to audioEvents; emit may suspend the caller.
 */
package app.scan

import app.scan.state.ItemsChanged
import com.elnetra.featuremain.data.ItemFile

internal class NotifyItemsJob(private val usePrimary: Boolean, private val viewModel: FileScanViewModel, private val items: List<ItemFile>) {
    suspend operator fun invoke() {
        if (usePrimary) {
            viewModel.otherEvents.emit(ItemsChanged(items))
        } else {
            viewModel.audioEvents.emit(ItemsChanged(items))
        }
    }
}
