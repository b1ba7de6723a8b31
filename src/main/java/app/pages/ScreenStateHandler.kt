/*
 * Dispatches one-argument callbacks for the screenshot remover screen, choosing a branch by kind
 * and casting the argument unchecked to the type that branch expects. Kind 6 binds the delete and
 * back actions to new handlers of kinds 1 and 2. Kind 1 stores the selection's byte total in
 * lastSelectionTime before asking the main view model to delete, and kind 5 later sends that
 * stored total in a DeleteResultState. Kind 4 shows the loaded list or the empty state. Kind 8 and
 * the default branch keep album headers and their files consistent in both directions, changing
 * list items in place and rebinding only rows that currently have a view holder.
 */
package app.pages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albumdetail.FileAdapter
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.base.BaseViewHolder
import app.binding.AlbumHeaderBinding
import app.data.timestamp.Analytics
import app.model.FilesLoaded
import app.model.FilesState
import app.res.StringIds
import app.pages.DeleteResultState
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import app.util.formatSize
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile

class ScreenStateHandler(private val fragment: ScreenshotRemoverFragment, private val kind: Int) :
  Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    val b = fragment
    when (kind) {
      0 -> {
        // The flag decides whether the toolbar delete controls are enabled.
        val booleanValue = p1 as Boolean
        b.binding6.toolbar.tvRight.show()

        val currentList = b.mainViewModel.screenshotFiles
        // The total comes from mainViewModel.screenshotFiles rather than from the adapter list;
        // for example, selected sizes 1024 and 2048 sum to 3072 before formatting.
        val bytes2 = currentList.filter { it.selected }.sumOf { it.size }
        b.binding6.toolbar.tvRight.text =
          b.getString(StringIds.all_delete_format,
            bytes2.formatSize())

        if (booleanValue) {
          b.binding6.toolbar.tvRight.alpha = 1f
          b.binding6.toolbar.tvRight.isEnabled = true
          b.binding6.toolbar.ivRight.alpha = 1f
          b.binding6.toolbar.ivRight.isEnabled = true
        } else {
          // The disabled state dims both toolbar views to half opacity and replaces the label with
          // a zero size, so a stale total is not shown.
          b.binding6.toolbar.tvRight.alpha = 0.5f
          b.binding6.toolbar.tvRight.isEnabled = false
          b.binding6.toolbar.ivRight.alpha = 0.5f
          b.binding6.toolbar.ivRight.isEnabled = false
          b.binding6.toolbar.tvRight.text =
            b.getString(StringIds.all_delete_format, "0 B")
        }

        // With no adapter items there are no rows to refresh.
        if (b.recoveryAlbumDetailAdapter2.differ.currentList.isEmpty()) return

        // Refresh the selection state of the rows currently on screen
        val layoutManager = b.binding6.recyclerView.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition =
          layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val lastVisibleItemPosition =
          layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // Either position is NO_POSITION (-1) when the layout manager is missing or nothing is
        // laid out; this check then skips the loop.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION &&
          firstVisibleItemPosition <= lastVisibleItemPosition
        ) {
          ((firstVisibleItemPosition)..(lastVisibleItemPosition)).forEach { position ->
            val holder = b.binding6.recyclerView.findViewHolderForLayoutPosition(position)
            // A position in the visible range can lack a holder, and such rows are skipped.
            if (holder != null) {
              b.recoveryAlbumDetailAdapter2.refreshSelection(holder as BaseViewHolder)
            }
          }
        }
      }

      1 -> {
        // Headers are excluded, so only real files are summed and passed on for deletion.
        val selectedFiles =
          b.recoveryAlbumDetailAdapter2.differ.currentList.filter { it.selected && it !is AlbumHeader }
        val delete = selectedFiles.sumOf { it.size }
        // The byte total is kept here so that kind 5 can report it once the deletion result
        // arrives.
        b.lastSelectionTime = delete
        b.mainViewModel.deleteFiles(selectedFiles,
          false)
      }

      2 -> {
        b.albumViewModel.onBackAction()
      }

      3 -> {
        val state = p1 as FilesState
        // Any other FilesState is ignored; only a loaded state replaces the pages and reapplies
        // the filters.
        if (state is FilesLoaded) {
          b.removerViewModel.pages = state.files
          b.removerViewModel.applyFilters()
        }
      }

      4 -> {
        val request = p1 as LoadRequest
        when (request) {
          is LoadRequest.Initial -> {
            // The loading indicator appears only until the first DeletedFilesResource is handled,
            // because that branch sets isSelectionPending.
            if (!b.isSelectionPending) {
              Analytics.showLoading(b.requireActivity(),
                7)
            }
          }

          is DeletedFilesResource -> {
            Analytics.hideLoading(b.requireActivity())
            b.isSelectionPending = true
            val files = request.data as List<ItemFile>
            b.updateSelectAllState(files)
            // Selection counts as present only if some non-header file is selected.
            b.albumViewModel.updateHasSelection(files.filter { it !is AlbumHeader && it.selected }
              .isNotEmpty())
            // An empty list shows the empty layout, clears the adapter, and disables select all at
            // half opacity.
            if (files.isEmpty()) {
              b.binding6.layoutEmpty.show()
              b.binding6.recyclerView.gone()
              b.binding6.btnSelectAll.isSelected = false
              b.binding6.btnSelectAll.alpha = 0.5f
              b.binding6.btnSelectAll.isEnabled = false
              b.recoveryAlbumDetailAdapter2.submitList(emptyList())
            } else {
              b.binding6.layoutEmpty.gone()
              b.binding6.recyclerView.show()
              b.binding6.btnSelectAll.alpha = 1f
              b.binding6.btnSelectAll.isEnabled = true
              // The list is submitted before scrolling. With 10 files and a saved position of 12,
              // the clamp scrolls to index 9 at offset 0 and drops the saved offset.
              b.recoveryAlbumDetailAdapter2.submitList(files)
              // Restore the saved scroll position, clamped to the last item
              if (b.removerViewModel.scrollPosition >= files.size) {
                (b.binding6.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                  files.size - 1, 0)
              } else {
                (b.binding6.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                  b.removerViewModel.scrollPosition, b.removerViewModel.scrollOffset)
              }
            }
          }
        }
      }

      5 -> {
        val request = p1 as LoadRequest
        if (request is DeletedFilesResource) {
          val list = request.data as List<ItemFile>
          // The deleted files are removed from the main view model and the selection is cleared
          // before the result event is sent.
          b.mainViewModel.removeDeletedFiles(list)
          b.albumViewModel.updateHasSelection(false)
          b.sendEvent(DeleteResultState(b.lastSelectionTime, false))
        }
      }

      6 -> {
        val resource = p1 as ActionResource
        // Each action name gets a fresh handler as its callback: kind 1 deletes and kind 2 goes
        // back.
        b.bindAction(
          resource, "action_delete",
          ScreenStateHandler(b, 1)
        )
        b.bindAction(
          resource, "action_back_in_screenshot_remover",
          ScreenStateHandler(b, 2)
        )
      }

      7 -> {
        val adLoadResult = p1 as AdLoadResult
        val adView = b.binding6.layoutBannerNative
        b.bindBanner(adView, adLoadResult,
          "anchored_screenshot_bottom")
      }

      8 -> {
        val data = p1 as ItemFile
        b.updateSelectionCount()
        val currentList = b.recoveryAlbumDetailAdapter2.differ.currentList
        // This finds the header of the changed item's album; without one, only the select all
        // state is updated.
        val headerFile = currentList.find { it.albumId() == data.albumId() && it is AlbumHeader }
        if (headerFile != null) {
          // The header is selected only when every file of its album is selected
          val totalItemsCount =
            currentList.count { it.albumId() == data.albumId() && it !is AlbumHeader }
          val selectedItemsCount = currentList.count {
            it.albumId() == data.albumId() && it.selected && it !is AlbumHeader
          }
          // For example, 5 files with 5 selected marks the header; deselecting one gives 4 against
          // 5 and clears it.
          headerFile.selected = totalItemsCount == selectedItemsCount

          // Only a header row that currently has a holder is rebound here.
          b.binding6.recyclerView.findViewHolderForItemId(headerFile.itemId())
            ?.let { holder ->
              val recoveryAlbumAdapter = b.recoveryAlbumDetailAdapter2
              FileAdapter.bindHeaderSelection(
                (holder as BaseViewHolder).binding as AlbumHeaderBinding, headerFile)
            }
        }
        val list = b.recoveryAlbumDetailAdapter2.differ.currentList
        b.updateSelectAllState(list)
      }

      else -> {
        val data = p1 as ItemFile
        val currentList = b.recoveryAlbumDetailAdapter2.differ.currentList
        // The header is matched by album name here, while its files are matched by albumId below.
        val headerFile = currentList.find { it is AlbumHeader && it.name == data.albumName() }
        // Nothing changes on the header when no name matches.
        headerFile?.selected = data.selected
        // Every file of the album copies the changed item's flag, and rows with a holder are
        // rebound at once.
        b.recoveryAlbumDetailAdapter2.differ.currentList.filter { it.albumId() == data.albumId() && it !is AlbumHeader }
          .forEach { item ->
            item.selected = data.selected
            b.binding6.recyclerView.findViewHolderForItemId(item.itemId())
              ?.let { holder ->
                val recoveryAlbumAdapter = b.recoveryAlbumDetailAdapter2
                FileAdapter.bindItemSelection(item,
                  holder as BaseViewHolder)
              }
          }
        // Counts and the select all state are recomputed only after all items have changed.
        b.updateSelectionCount()
        val list = b.recoveryAlbumDetailAdapter2.differ.currentList
        b.updateSelectAllState(list)
      }
    }
  }
}
