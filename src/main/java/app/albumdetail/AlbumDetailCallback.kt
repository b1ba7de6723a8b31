/*
 * Dispatches the album detail screen's observer and listener callbacks through one Function1,
 * choosing the branch by the caseID fixed at construction, so each instance serves one source and
 * must always receive that branch's value type. Most branches change the selection flags of items
 * in albumDetailAdapter.currentList in place, rebind any view holders currently on screen, and
 * then report counts through filterViewModel. Deletion, load and restore results come back from
 * the view models and drive updates to the list, toolbar and empty state. restorePending links the
 * IAP detour started by ClickHandler to the resumed restore in branch 8.
 */
package app.albumdetail

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.data.timestamp.Analytics
import app.config.ConfigProvider
import databinding.ItemAlbumDetailHeaderBinding
import app.ui.util.gone
import app.ui.util.show
import app.recovery2.ShowRestoreComplete
import app.recovery2.UpdateProgress
import app.res.StringIds
import app.scan.RestoreAds
import app.scan.RestoreDone
import app.scan.RestoreState
import app.scan.ScanFound
import app.scan.ScanState
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.viewholder.BindingViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherType
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class AlbumDetailCallback(
    private val fragment: RecoveryAlbumDetailFragment,
    private val caseID: Int
) : Function1<Any?, Unit> {
    /**
     * Each branch casts value to the type it expects. A caseID wired to the wrong source fails
     * with ClassCastException, while the List element casts are unchecked and fail only later.
     */
    override fun invoke(value: Any?) {
        when (caseID) {
            0 -> {
                val result = value as LoadRequest
                // Only a DeletedFilesResource is acted on: the deleted items go back to
                // onFilesDeleted, the selection count is reset to zero, and a toast confirms the
                // deletion.
                if (result is DeletedFilesResource) {
                    fragment.fileActionViewModel.onFilesDeleted(result.data as List<ItemFile>)
                    fragment.filterViewModel.updateSelection(0, false)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(StringIds.file_is_deleted_done),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                val result = value as ActionResource
                // The same result is handed to onAdAction three times with different keys, so
                // which block runs depends on onAdAction matching the key. The delete and back
                // blocks repeat branches 6 and 7.
                fragment.onAdAction(result, "action_restore_file"){
                    fragment.selectAllFiles()
                }
                fragment.onAdAction(result, "action_delete") {
                    val list = fragment.albumDetailAdapter.currentList.filter {
                        it.isSelected && it !is AlbumHeader
                    }
                    fragment.fileActionViewModel.deleteFiles(list, false)
                }
                fragment.onAdAction(result, "action_back_in_album_detail") {
                    fragment.albumDetailAdapter.currentList.forEach {
                        it.isSelected = false
                    }
                    fragment.filterViewModel.onBack()
                }
            }

            2 -> {
                val result = value as AdLoadResult
                // Binds the loaded banner under the same placement key that the restore branch
                // below refreshes and preloads.
                fragment.bindBannerNative(fragment.binding.layoutBannerNative, result, "anchored_recovery_album_detail_bottom")
            }

            3 -> {
                val file = value as ItemFile
                // Runs after one file's selection changes. Its album header ends up selected only
                // when every non-header item sharing its albumKey is selected. For example, three
                // files with two selected leave the header off, and selecting the third turns it
                // on.
                fragment.updateSelectedCount()

                val files = fragment.albumDetailAdapter.currentList
                val parentHeader = files.find { it.albumKey() == file.albumKey() && it is AlbumHeader }

                parentHeader?.let { header ->
                    // Get all child files of this album
                    val allChildrenFiles = files.filter {
                        it.albumKey() == file.albumKey() && it !is AlbumHeader
                    }
                    val isAllChildrenSelected = allChildrenFiles.all { it.isSelected }

                    header.isSelected = isAllChildrenSelected

                    // Only a header that is currently laid out has a holder, so a null result
                    // skips the rebind.
                    val holder = fragment.binding.rvFiles.findViewHolderForItemId(header.itemId())
                    holder?.let {
                        fragment.albumDetailAdapter.bindHeaderSelection(
                            (it as BindingViewHolder).binding as ItemAlbumDetailHeaderBinding,
                            header
                        )
                    }
                }

                // Select-all is recomputed from the whole list after the header flag may have
                // changed.
                fragment.updateSelectAllState(fragment.albumDetailAdapter.currentList)
            }

            4 -> {
                // Runs after a header is toggled. Its selection state is copied to the header
                // found by title and to every non-header item sharing its albumKey, and only
                // holders currently attached are rebound.
                val file = value as ItemFile

                var files = fragment.albumDetailAdapter.currentList
                val parentHeader = files.find { it is AlbumHeader && it.title == file.albumTitle() }
                parentHeader?.isSelected = file.isSelected

                files = fragment.albumDetailAdapter.currentList
                files.filter { it.albumKey() == file.albumKey() && it !is AlbumHeader }
                    .forEach {
                        it.isSelected = file.isSelected
                        val holder = fragment.binding.rvFiles.findViewHolderForItemId(it.itemId())
                        holder?.let { h ->
                            fragment.albumDetailAdapter.bindItemSelection(it, h as BindingViewHolder)
                        }
                    }

                // Counts are refreshed only after every child has been updated, so the totals
                // include the whole album.
                fragment.updateSelectedCount()
                fragment.updateSelectAllState(fragment.albumDetailAdapter.currentList)
            }

            5 -> {
                fragment.selectAllFiles()
            }

            6 -> {
                // Headers are left out so only file items reach deleteFiles.
                val files = fragment.albumDetailAdapter.currentList.filter { it.isSelected && it !is AlbumHeader }
                fragment.fileActionViewModel.deleteFiles(files, false)
            }

            7 -> {
                // Clears the selection on every item, headers included, before
                // filterViewModel.onBack().
                fragment.albumDetailAdapter.currentList.forEach {
                    it.isSelected = false
                }
                fragment.filterViewModel.onBack()
            }

            8 -> {
                // restorePending is set by the restore click when it opens the IAP screen instead
                // of the ad. Clearing it before selectAllFiles makes the deferred step run once
                // per click.
                if (fragment.restorePending) {
                    fragment.restorePending = false
                    fragment.selectAllFiles()
                }
            }

            9 -> {
                // value is a Pair of an enable flag and the selected count. When disabled, the
                // label shows 0 whatever the count, and the toolbar text, toolbar icon and restore
                // button are dimmed to half alpha and disabled together.
                val (enable, selectedCount) = value as Pair<*, *>
                val binding = fragment.binding
                binding.toolbar.getTvRight().show()
                if (enable as Boolean) {
                    binding.toolbar.getTvRight().alpha = 1.0f
                    binding.toolbar.getTvRight().isEnabled = true
                    binding.toolbar.getIvRight().alpha = 1.0f
                    binding.toolbar.getIvRight().isEnabled = true
                    binding.btnRestore.alpha = 1.0f
                    binding.btnRestore.isEnabled = true
                    binding.toolbar.getTvRight().text =
                        fragment.getString(StringIds.r_re_with_format, selectedCount as Int)
                } else {
                    binding.toolbar.getTvRight().alpha = 0.5f
                    binding.toolbar.getTvRight().isEnabled = false
                    binding.toolbar.getIvRight().alpha = 0.5f
                    binding.toolbar.getIvRight().isEnabled = false
                    binding.btnRestore.alpha = 0.5f
                    binding.btnRestore.isEnabled = false
                    binding.toolbar.getTvRight().text =
                        fragment.getString(StringIds.r_re_with_format, 0)
                }

                // Visible holders are refreshed because selection flags were changed in place.
                // Both positions become -1 when the layout manager is not a LinearLayoutManager or
                // nothing is laid out, and the loop is then skipped.
                if (fragment.albumDetailAdapter.currentList.isNotEmpty()) {
                    val layoutManager = fragment.binding.rvFiles.layoutManager as? LinearLayoutManager
                    val first = layoutManager?.findFirstVisibleItemPosition() ?: -1
                    val last = layoutManager?.findLastVisibleItemPosition() ?: -1

                    if (first != -1) {
                        for (i in first..last) {
                            // A position in the visible range can still lack a holder, so null
                            // results are skipped.
                            fragment.binding.rvFiles.findViewHolderForLayoutPosition(i)?.let {
                                fragment.albumDetailAdapter.refreshSelection(it as BindingViewHolder)
                            }
                        }
                    }
                }
            }

            10 -> {
                val result = value as ScanState
                // After a scan, the album is looked up by display name under the current
                // showHidden preference. If no new album matches, currentAlbum becomes null and
                // loadAlbum still runs with it.
                if (result is ScanFound) {
                    val albumFile = result.newAlbums.find {
                        it.displayName(
                            fragment.requireContext(),
                            (fragment.appConfig as ConfigProvider).preferences().showHidden
                        ) == fragment.albumName
                    }
                    fragment.albumViewModel.currentAlbum = albumFile
                    fragment.albumViewModel.loadAlbum(
                        fragment.albumViewModel.currentAlbum,
                        fragment.fileType
                    )
                }
            }

            11 -> {
                val result = value as LoadRequest
                when (result) {

                    is LoadRequest.Initial -> {
                        // The loading dialog is shown only before the first successful load, so
                        // later reloads do not show it again.
                        if (!fragment.hasLoadedFiles) Analytics.showLoadingDialog(
                            fragment.requireActivity(),
                            7
                        )
                    }

                    is DeletedFilesResource -> {
                        Analytics.hideLoadingDialog(fragment.requireActivity())
                        fragment.hasLoadedFiles = true

                        val item = result.data as List<ItemFile>

                        // Select-all state and the selection count are rebuilt from the incoming
                        // list because selection flags travel with the items. Headers are excluded
                        // from the count.
                        fragment.updateSelectAllState(item)
                        val list = item.filter { it !is AlbumHeader && it.isSelected }
                        fragment.filterViewModel.updateSelection(list.size, list.isNotEmpty())
                        // OtherType screens show the hidden or the deleted filter label depending
                        // on showHidden, filled with otherCount. Every other type shows the
                        // thumbnail label with thumbnailCount.
                        if (fragment.fileType is OtherType) {
                            fragment.binding.tvFilter.text =
                                if ((fragment.appConfig as ConfigProvider).preferences().showHidden) {
                                    String.format(
                                        fragment.getString(StringIds.filter_show_only_hidden),
                                        fragment.albumViewModel.otherCount
                                    )
                                } else {
                                    String.format(
                                        fragment.getString(StringIds.filter_show_only_delete),
                                        fragment.albumViewModel.otherCount
                                    )
                                }
                        } else {
                            fragment.binding.tvFilter.text = String.format(
                                fragment.getString(StringIds.filter_hide_thumbnails),
                                fragment.albumViewModel.thumbnailCount
                            )
                        }

                        val params =
                            fragment.binding.layoutHeader.layoutParams as AppBarLayout.LayoutParams
                        // An empty result hides the list, disables select-all and clears the
                        // header's scroll flags so the header no longer scrolls. An empty list is
                        // still submitted so the adapter drops its old items.
                        if (item.isEmpty()) {
                            fragment.binding.layoutEmpty.show()
                            fragment.binding.rvFiles.gone()
                            fragment.binding.ivSelectAll.isSelected = false
                            fragment.binding.ivSelectAll.alpha = 0.5f
                            fragment.binding.ivSelectAll.isEnabled = false
                            params.scrollFlags = 0
                            fragment.albumDetailAdapter.submitList(emptyList())
                        } else {
                            fragment.binding.layoutEmpty.gone()
                            fragment.binding.rvFiles.show()
                            fragment.binding.ivSelectAll.alpha = 1f
                            fragment.binding.ivSelectAll.isEnabled = true
                            // With items present, the header gets back the scroll flags it uses
                            // while the list has content.
                            params.scrollFlags = 5
                            fragment.albumDetailAdapter.submitList(item)

                            // A saved position past the end is clamped to the last item with zero
                            // offset. For example, a saved position of 12 with 10 items scrolls to
                            // 9. Otherwise the saved position and offset are restored.
                            if (fragment.albumViewModel.scrollPosition >= item.size) {
                                (fragment.binding.rvFiles.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                    item.size - 1,
                                    0
                                )
                            } else {
                                (fragment.binding.rvFiles.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                    fragment.albumViewModel.scrollPosition,
                                    fragment.albumViewModel.scrollOffset
                                )
                            }
                        }
                        // Assigning the params back is what makes the view apply the changed
                        // scroll flags.
                        fragment.binding.layoutHeader.layoutParams = params
                    }
                }
            }

            else -> {
                // All other caseIDs carry restore state. RestoreAds completes a restore, while
                // RestoreDone only forwards progress.
                val result = value as RestoreState
                when (result) {
                    is RestoreAds -> {
                        // Refreshes and preloads the bottom banner placement, clears the
                        // selection, calls emitPremium in the view model's scope, removes the
                        // restored files from the list, and sends ShowRestoreComplete for the
                        // current fileType.
                        Analytics.refreshAd(
                            fragment.adManager(),
                            fragment.requireActivity(),
                            "anchored_recovery_album_detail_bottom"
                        )
                        Analytics.preloadAd(
                            fragment.adManager(),
                            fragment.requireActivity(),
                            "anchored_recovery_album_detail_bottom"
                        )
                        fragment.filterViewModel.updateSelection(0, false)
                        val viewModel = fragment.recoveryViewModel.value
                        viewModel.viewModelScope.launch {
                            viewModel.emitPremium()
                        }
                        fragment.fileActionViewModel.onFilesDeleted(result.files)
                        fragment.filterViewModel.sendEvent(
                            ShowRestoreComplete(
                                fragment.fileType
                            )
                        )
                    }

                    is RestoreDone -> {
                        fragment.filterViewModel.sendEvent(UpdateProgress(result.progress))
                    }
                }
            }
        }

    }
}
