/*
 * Suspending routine that first clears every album header's selection, then sets each file's
 * selection group by group across the adapter's current list. Only items with a view holder on
 * screen are rebound, and the fragment's empty state is refreshed at the end.
 */
package app.duplicate

import app.base.BaseViewHolder
import com.elnetra.featuremain.data.AlbumHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetAlbums(fragment: DuplicateFilesFragment, selectAll: Boolean) {
    fragment.adapter.differ.currentList.filterIsInstance<AlbumHeader>().forEach { albumHeader ->
        albumHeader.selected = false
        fragment.binding.recyclerView.findViewHolderForItemId(albumHeader.stableId)?.let { holder ->
            fragment.adapter.bindItem(albumHeader, holder as BaseViewHolder)
        }
    }
    // Grouping runs on the IO dispatcher, and the loop over the result runs after withContext
    // returns.
    withContext(Dispatchers.IO) {
        fragment.recoveryViewModel.toGroups(fragment.adapter.differ.currentList)
    }.forEach { filesGroup ->
        // Every file except the first of each group gets the new selection
        filesGroup.forEachIndexed { index, file ->
            file.selected = selectAll && index > 0
            fragment.binding.recyclerView.findViewHolderForItemId(file.stableId)?.let { holder ->
                fragment.adapter.bindItem(file, holder as BaseViewHolder)
            }
        }
    }
    fragment.updateEmptyState()
}
