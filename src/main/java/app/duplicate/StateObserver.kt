/*
 * One-argument observer whose type picks how the duplicate-files fragment reacts to an emitted
 * value: load requests, action and ad results, row toggles, the delete-enabled flag, or the
 * scanned-files state. The cast at the top of each branch sets the value type that branch must
 * receive. Most branches read the adapter's differ.currentList, regroup it with
 * recoveryViewModel.toGroups and rebind only the view holders found on screen. Branch 2 builds
 * instances of types 4 and 5 and passes them to registerAction as the delete and back handlers.
 */
package app.duplicate

import app.ads.ActionResource
import app.ads.AdLoadResult
import app.base.BaseViewHolder
import app.data.timestamp.Analytics
import app.databinding.ItemHeaderBinding
import app.format.SizeFormatter
import app.res.StringIds
import app.scan.FileScanViewModel
import app.scan.OpenDuplicateFileComplete
import app.scanning.FilesLoaded
import app.scanning.FilesState
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import kotlin.jvm.functions.Function1

class StateObserver(private val fragment: DuplicateFilesFragment, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val it = it as LoadRequest
                when (it) {
                    is LoadRequest.Initial -> {
                        // The screen is logged only until the first DeletedFilesResource sets
                        // hasSelection, so later Initial requests are not logged.
                        if (fragment.hasSelection.not()) {
                            Analytics.logScreen(fragment.requireActivity(), 7)
                        }
                    }

                    is DeletedFilesResource -> {
                        Analytics.logAction(fragment.requireActivity())
                        fragment.hasSelection = true
                        val files = it.files
                        // The check is true when any non-header file is selected, so a selected
                        // header on its own does not count.
                        fragment.duplicateViewModel.toggleFirstCheck(files
                            .filterNot { file -> file is AlbumHeader }
                            .any { file -> file.selected })
                        // An empty list shows the empty layout and also submits an empty list so
                        // that the old rows are cleared.
                        if (files.isEmpty()) {
                            fragment.binding.layoutEmpty.show()
                            fragment.binding.recyclerView.gone()
                            fragment.adapter.submit(emptyList())
                        } else {
                            fragment.binding.layoutEmpty.gone()
                            fragment.binding.recyclerView.show()
                            fragment.adapter.submit(files)
                            // The saved scroll is restored, but a position past the end, such as
                            // 20 with 12 items, becomes index 11 with offset 0.
                            if (fragment.recoveryViewModel.scrollPosition >= files.size) {
                                val layoutManager = fragment.binding.recyclerView.getLayoutManager()
                                // Scrolling happens only with a LinearLayoutManager; any other
                                // manager leaves the position unchanged.
                                if (layoutManager is LinearLayoutManager) {
                                    layoutManager.scrollToPositionWithOffset(files.size - 1, 0)
                                }
                            } else {
                                val layoutManager2 = fragment.binding.recyclerView.getLayoutManager()
                                if (layoutManager2 is LinearLayoutManager) {
                                    layoutManager2.scrollToPositionWithOffset(fragment.recoveryViewModel.scrollPosition,
                                        fragment.recoveryViewModel.scrollOffset)
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val loadRequest = it as LoadRequest
                // Other load requests are ignored; the new files go to the shared
                // FileScanViewModel, and the completion event carries lastUpdated.
                if (loadRequest is DeletedFilesResource) {
                    (fragment.sharedViewModel.value as FileScanViewModel).refresh(loadRequest.files)
                    fragment.duplicateViewModel.toggleFirstCheck(false)
                    fragment.sendUiEvent(OpenDuplicateFileComplete(fragment.lastUpdated, false))
                }
            }

            2 -> {
                val actionResource = it as ActionResource
                // One ActionResource is registered twice, once for each action key, with a
                // different handler for each.
                fragment.registerAction(actionResource, "action_delete", StateObserver(fragment, 4))
                fragment.registerAction(actionResource, "action_back_in_duplicate_files", StateObserver(fragment, 5))
            }

            3 -> {
                val adLoad = it as AdLoadResult
                fragment.showBanner(fragment.binding.layoutBannerNative, adLoad, "anchored_duplicate_bottom")
            }

            4 -> {
                val position = it as Int
                val selectedFiles = fragment.adapter.differ.currentList
                    .filter { file -> file.selected && file !is AlbumHeader }
                // lastUpdated holds the summed size of the selected files, headers excluded; the
                // completion event reports it as the space saved.
                fragment.lastUpdated = selectedFiles.sumOf { file -> file.size }
                (fragment.sharedViewModel.value as FileScanViewModel).deleteFiles(selectedFiles, false)
            }

            5 -> {
                val position = it as Int
                // The back action reloads the duplicate view model.
                fragment.duplicateViewModel.refresh()
            }

            6 -> {
                val file = it as ItemFile
                // After a single file toggle, the header for that file's group is recomputed.
                fragment.updateEmptyState()
                val list = fragment.adapter.differ.currentList
                val groups = fragment.recoveryViewModel.toGroups(list)
                // The group is found by contains; if the file is in no group, the index is -1 and
                // nothing changes.
                val groupIndex = groups.indexOfFirst { group -> group.contains(file) }
                if (groupIndex != -1) {
                    val group = groups[groupIndex]
                    val size = group.size
                    val count = group.count { file2 -> file2.selected }
                    // Headers are matched to groups by order, so the nth header belongs to the nth
                    // group; getOrNull covers the case of more groups than headers.
                    val header = list.filterIsInstance<AlbumHeader>().getOrNull(groupIndex)
                    if (header != null) {
                        // The header is selected only when every file in its group is, so 3 of 4
                        // selected leaves it false.
                        header.selected = size == count
                        fragment.binding.recyclerView.findViewHolderForItemId(header.stableId)?.let { holder ->
                            fragment.adapter.bindHeader((holder as BaseViewHolder).binding as ItemHeaderBinding, header)
                        }
                    }
                }
            }

            7 -> {
                val file = it as ItemFile
                // The header is found by comparing its headerKey with the file's mimeType, and it
                // takes that item's selection.
                val headerObject = fragment.adapter.differ.currentList.filterIsInstance<AlbumHeader>().find { header -> header.headerKey == file.mimeType }
                if (headerObject != null) {
                    headerObject.selected = file.selected
                }
                // The group index is the header's position minus one, so position 3 gives group 2;
                // with no matching header, group 0 is used, and an out-of-range index changes
                // nothing.
                val list = fragment.recoveryViewModel.toGroups(fragment.adapter.differ.currentList).getOrNull(if (headerObject != null) headerObject.position - 1 else 0)
                if (list != null) {
                    for (file2 in list) {
                        // Unlike resetAlbums, every file in the group takes the selection, the
                        // first file included.
                        file2.selected = file.selected
                        fragment.binding.recyclerView.findViewHolderForItemId(file2.stableId)?.let { holder -> fragment.adapter.bindItem(file2, holder as BaseViewHolder) }
                    }
                }
                fragment.updateEmptyState()
            }

            8 -> {
                // The flag decides whether the delete controls are enabled.
                val booleanValue = it as Boolean
                fragment.binding.toolbar.tvRight.show()
                // The label first shows the summed size of the selected non-header files; when the
                // flag is false, it is overwritten with "0 B".
                val selectedSize = fragment.adapter.differ.currentList.filter { file -> file.selected && file !is AlbumHeader }
                    .sumOf { file -> file.size }
                fragment.binding.toolbar.tvRight.setText(fragment.getString(StringIds.all_delete_format, SizeFormatter.formatSize(selectedSize)))
                if (booleanValue) {
                    fragment.binding.toolbar.tvRight.apply {
                        alpha = 1.0f
                        isEnabled = true
                    }
                    fragment.binding.toolbar.ivRight.apply {
                        alpha = 1.0f
                        isEnabled = true
                    }
                } else {
                    fragment.binding.toolbar.tvRight.apply {
                        // Half alpha together with isEnabled false marks both toolbar controls as
                        // inactive.
                        alpha = 0.5f
                        isEnabled = false
                    }
                    fragment.binding.toolbar.ivRight.apply {
                        alpha = 0.5f
                        isEnabled = false
                    }
                    fragment.binding.toolbar.tvRight.setText(fragment.getString(StringIds.all_delete_format, "0 B"))
                }
                if (fragment.adapter.differ.currentList.isNotEmpty()) {
                    // A non-linear manager, or no visible item, yields -1, which skips the refresh
                    // loop.
                    val startIndex = fragment.binding.recyclerView.getLayoutManager().let {
                        if (it is LinearLayoutManager) it.findFirstVisibleItemPosition() else -1
                    }
                    val endIndex = fragment.binding.recyclerView.getLayoutManager().let {
                        if (it is LinearLayoutManager) it.findLastVisibleItemPosition() else -1
                    }
                    // The loop covers the inclusive visible range, so 4 to 9 refreshes six
                    // positions; positions without a holder are skipped.
                    if (startIndex != -1 && startIndex <= endIndex) {
                        var position = startIndex
                        while (true) {
                            fragment.binding.recyclerView.findViewHolderForLayoutPosition(position)?.let { holder ->
                                fragment.adapter.refreshHolder(holder as BaseViewHolder)
                            }
                            if (position == endIndex) {
                                break
                            } else {
                                position++
                            }
                        }
                    }
                }
            }

            else -> {
                // Any type outside 0 to 8 expects a FilesState; only FilesLoaded stores the files
                // in recoveryViewModel and then calls load with the context.
                val filesState = it as FilesState
                if (filesState is FilesLoaded) {
                    fragment.recoveryViewModel.files = filesState.files
                    fragment.recoveryViewModel.load(fragment.requireContext())
                }
            }
        }
    }
}
