/*
 * A function object that acts as one of the album detail fragment's observers or callbacks, chosen
 * by an index fixed when it is built. Each branch casts the incoming value to the type it expects,
 * so a value of the wrong type throws ClassCastException. Data flows through the branches in turn:
 * a scanned list goes to the file scan view model, a loaded scan state is stored in the album
 * detail view model and refreshed, and the resulting load request updates the loading overlay, the
 * list and the scroll position. The fragment's isPending flag is shared state that controls the
 * loading overlay, and invoke always returns Unit.
 */
package analytics.albumdetail

import app.ads.ActionResource
import app.ads.AdLoadResult
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnetra.featuremain.data.ItemFile
import extensions.hideLoading
import extensions.loadBannerNative
import extensions.showLoading
import files.FilesLoaded
import files.FilesState
import kotlinx.coroutines.launch
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show

class AlbumDetailObserver(
    private val owner: AnalyticAlbumDetailFragment,
    private val index: Int,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // Each index stands for one of the fragment's observers or callbacks.
        when (index) {
            0 -> {
                // This is an unchecked cast, and any value that is not a list throws here.
                val list = value as List<*>
                val viewModel = owner.fileScanViewModel
                // Submission is launched in the view model's own scope, so it is tied to that view
                // model's lifetime.
                viewModel.viewModelScope.launch {
                    viewModel.submitFiles(list, owner.fileType)
                }
            }

            1 -> {
                value as Int
                // This changes the selected flag on each item in the adapter's current list in
                // place, and then tells the parent view model that the selection was cleared.
                owner.adapter.currentList.forEach { itemFile ->
                    itemFile.selected = false
                }
                owner.parentViewModel.onSelectionCleared()
            }

            2 -> {
                val scanState = value as FilesState
                // Every scan state other than FilesLoaded is ignored.
                if (scanState is FilesLoaded) {
                    owner.albumDetailViewModel.files = scanState.files
                    owner.albumDetailViewModel.refreshFiles()
                }
            }

            3 -> {
                val uiResource = value as LoadRequest
                when (uiResource) {
                    is LoadRequest.Initial -> {
                        // The overlay shows only until the first DeletedFilesResource arrives,
                        // because that branch sets isPending.
                        if (!owner.isPending) {
                            owner.requireActivity().showLoading(7)
                        }
                    }

                    is DeletedFilesResource -> {
                        owner.requireActivity().hideLoading()
                        owner.adsManager.loadAnchoredAd(owner.requireActivity(), "anchored_recovery_album_detail_bottom")
                        // Once this is set, later Initial requests do not show the loading overlay
                        // again.
                        owner.isPending = true
                        @Suppress("UNCHECKED_CAST")
                        val beforeDetailList = uiResource.data as List<ItemFile>
                        // An empty result shows the empty layout and also clears the adapter, so
                        // no old rows stay visible.
                        if (beforeDetailList.isEmpty()) {
                            owner.binding.layoutEmpty.show()
                            owner.binding.rvFiles.gone()
                            owner.adapter.submitList(emptyList())
                        } else {
                            owner.binding.layoutEmpty.gone()
                            owner.binding.rvFiles.show()
                            // For example, a saved position of 12 with 5 items scrolls to index 4
                            // at offset 0, while a saved position of 3 keeps its saved offset.
                            owner.adapter.submitList(beforeDetailList)
                            // Restore the saved scroll position, or the last item if the list got shorter.
                            if (owner.albumDetailViewModel.scrollPosition >= beforeDetailList.size) {
                                (owner.binding.rvFiles.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(beforeDetailList.size - 1, 0)
                            } else {
                                (owner.binding.rvFiles.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(owner.albumDetailViewModel.scrollPosition, owner.albumDetailViewModel.scrollOffset)
                            }
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            4 -> {
                // A new branch 1 observer is passed as the follow-up callback, and it expects an
                // Int when it is called.
                owner.handleAdAction(value as ActionResource, "action_back_in_album_detail", AlbumDetailObserver(owner, 1))
            }

            else -> {
                // Every index other than 0 to 4 takes this branch.
                val uiResource = value as AdLoadResult
                val layoutBannerNative = owner.binding.layoutBannerNative
                owner.showBannerNative(layoutBannerNative, uiResource, "anchored_recovery_album_detail_bottom")
            }
        }
        return Unit
    }
}
