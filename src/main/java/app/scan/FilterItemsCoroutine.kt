/*
 * Deletes the chosen files one at a time on the Default dispatcher. A LoadRequest.Initial event
 * goes to the photo or video flow first, and afterwards that flow gets only the files that were
 * actually deleted.
 */
package app.scan

import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileScanViewModel.filterItemsCoroutine(
    isVideo: Boolean,
    items: List<ItemFile>
) {
    val eventFlow = if (isVideo) this.videoEvents else photoEvents
    eventFlow.emit(LoadRequest.Initial(0))
    val deletedFiles = ArrayList<ItemFile>()
    items.forEach { file ->
        withContext(Dispatchers.Default) { deleteFileCoroutine(file, deletedFiles) }
    }
    eventFlow.emit(DeletedFilesResource(deletedFiles))
}
