/*
 * Removes the given files from every album in scanState, matching by path, drops albums left empty
 * and emits the rest through emitGroups on the main thread. Nothing happens unless scanState holds
 * GroupsLoaded.
 */
package app.scan

import app.state.GroupsLoaded
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveFilesFromGroupsAction(
    private val viewModel: FileScanViewModel,
    private val files: List<ItemFile>,
) {
    suspend operator fun invoke() {
        // Get current state
        val currentState = viewModel.scanState.value
        if (currentState is GroupsLoaded) {
            // Create a mutable copy of all groups
            val updatedGroups = currentState.albums.toMutableList()

            val newGroups = mutableListOf<AlbumFile>()
            updatedGroups.forEach { album ->
                val updatedFiles = album.files.toMutableList()

                // Remove files from each group
                files.forEach { fileToRemove ->
                    val index = updatedFiles.indexOfFirst { it.path == fileToRemove.path }
                    // Within each album, only the first file with a given path is removed, and a
                    // path missing from the album is skipped.
                    if (index >= 0) {
                        updatedFiles.removeAt(index)
                    }
                }

                // Only add groups that still have files
                if (updatedFiles.isNotEmpty()) {
                    // For example, album [x, y] minus [y] is kept as [x], while album [y] on its
                    // own is dropped. The filtered list is set on album.copy(), not on album
                    // itself.
                    newGroups.add(album.copy().apply { this.files = updatedFiles })
                }
            }

            // Update state with new groups
            withContext(Dispatchers.Main) {
                viewModel.emitGroups(newGroups)
            }
        }
    }
}
