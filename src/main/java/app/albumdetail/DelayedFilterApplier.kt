/*
 * After 150 ms, stores the hide-thumbnails choice on the album view model, scrolls a resumed list
 * to its top, then refilters the current files by the fragment's file type.
 */
package app.albumdetail

import app.ext.logEvent
import com.elnetra.featuremain.data.OtherType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFilterApplier(
    val fragment: RecoveryAlbumDetailFragment,
    val hideThumbnails: Boolean
)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        fragment.apply {
            // OtherType albums set their own flag and log nothing; any other selection, including
            // none, logs filter_hide_thumb and sets the general flag.
            when(filterViewModel.selectedAlbum){
                is OtherType -> {
                    albumViewModel.hideOtherThumbnails = hideThumbnails
                }
                else -> {
                    analytics.logEvent("filter_hide_thumb")
                    albumViewModel.hideThumbnails = hideThumbnails
                }
            }
            if (isResumed) binding.rvFile.scrollToPosition(0)
            albumViewModel.applyFilter(
                albumViewModel.currentFiles, fileType
            )
        }
    }
}
