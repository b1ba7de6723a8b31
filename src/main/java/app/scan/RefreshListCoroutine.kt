package app.scan

import app.state.FilesLoaded
import com.elnetra.featuremain.data.ItemFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileScanViewModel.refreshListCoroutine(
    deletedPhotos: List<ItemFile>
) {
    // prepareItems finishes before the regrouping starts, since the grouping reads photoFiles.
    withContext(Dispatchers.IO) {
        prepareItems(deletedPhotos)
    }
    val completedList = withContext(Dispatchers.Default) {
        duplicateGroupCoroutine(deletedPhotos)
    }
    // photoFiles is replaced in place, after the new list is fully built, so existing references
    // see the updated content. The state gets a copy: a state holding photoFiles itself would equal
    // the last one, and the new groups would never be published.
    this.photoFiles.clear()
    this.photoFiles.addAll(completedList)
    videoState.value = FilesLoaded(ArrayList(this.photoFiles))
}
