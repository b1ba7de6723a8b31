package analytics.albumdetail

import com.elnetra.featuremain.ui.FeatureMainViewModel

/** After the back interstitial the selection is cleared and the host takes the screen back. */
fun FeatureMainViewModel.onSelectionCleared() = onScreenReady()

/**
 * Puts [list] back as the analyzer's files of its kind (photos, videos, or the other files), as
 * the analyzer's album hands over the files it still holds.
 */
fun app.scan.FileScanViewModel.submitFiles(list: List<*>) {
    val files = ArrayList(list.filterIsInstance<com.elnetra.featuremain.data.ItemFile>())
    val state = when (files.firstOrNull()?.type) {
        com.elnetra.featuremain.data.PhotoType -> photoState
        com.elnetra.featuremain.data.VideoType -> videoState
        else -> otherState
    }
    state.value = album.FilesLoaded(files)
}

/** The screen's file list, as its callbacks name it. */
val com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding.rvFiles get() = rvFile
