package analytics.albumdetail

import androidx.lifecycle.viewModelScope
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.ui.FeatureMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** After the back interstitial the selection is cleared and the host takes the screen back. */
fun FeatureMainViewModel.onSelectionCleared() = onBackPressed()

/**
 * Puts [list] back as the analyzer's files of [fileType] (photos, videos, or the other files), as
 * the analyzer's album hands over the files it still holds, even when none are left.
 */
fun app.scan.FileScanViewModel.submitFiles(list: List<*>, fileType: FileType) {
    val files = ArrayList(list.filterIsInstance<com.elnetra.featuremain.data.ItemFile>())
    val state = when (fileType) {
        PhotoType -> photoState
        VideoType -> videoState
        else -> otherState
    }
    state.value = album.FilesLoaded(files)
}

/** The screen's file list, as its callbacks name it. */
val com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding.rvFiles get() = rvFile

/**
 * Lists every file of [fileType] in shared storage (for the other files, those of [albumType]:
 * documents, audio...) through scanDirectoryForType, and publishes them as the analyzer's files
 * of that kind, which its album screen shows.
 */
fun app.scan.FileScanViewModel.loadFilesOfType(fileType: FileType, albumType: AlbumType) {
    viewModelScope.launch {
        mutex.withLock { allFiles.clear() }
        val roots = loadRootFiles()
        withContext(Dispatchers.IO) { scanDirectoryForType(fileType, albumType, roots) }
        val files = mutex.withLock { ArrayList(allFiles) }
        val state = when (fileType) {
            PhotoType -> photoState
            VideoType -> videoState
            else -> otherState
        }
        state.value = album.FilesLoaded(files)
    }
}
