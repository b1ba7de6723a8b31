package app.pages

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albumdetail.FileAdapter
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.base.BaseViewHolder
import databinding.ItemAlbumDetailHeaderBinding
import extensions.hideLoading
import extensions.showLoading
import app.model.FilesLoaded
import app.model.FilesState
import app.res.R
import app.scan.OpenScreenshotRemoverComplete
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import app.util.formatSize
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile

/**
 * One callback class serves many observers; kind picks the branch, and p1 is cast to the type that
 * branch expects, so a wrong pairing fails with a cast exception.
 */
class ScreenStateHandler(private val fragment: ScreenshotRemoverFragment, private val kind: Int) :
  Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    val b = fragment
    when (kind) {
      0 -> {
        // p1 is whether anything is selected; the delete label and button follow it.
        val booleanValue = p1 as Boolean
        b.binding.toolbarLayout.tvRight.show()

        val currentList = b.mainViewModel.screenshotFiles
        // Sums sizes from the view model list, not the adapter list, so the label reflects the
        // view model's selection.
        val bytes2 = currentList.filter { it.selected }.sumOf { it.size }
        b.binding.toolbarLayout.tvRight.text =
          b.getString(R.string.all_delete_format,
            bytes2.formatSize())

        if (booleanValue) {
          b.binding.toolbarLayout.tvRight.alpha = 1f
          b.binding.toolbarLayout.tvRight.isEnabled = true
          b.binding.toolbarLayout.ivRight.alpha = 1f
          b.binding.toolbarLayout.ivRight.isEnabled = true
        } else {
          b.binding.toolbarLayout.tvRight.alpha = 0.5f
          b.binding.toolbarLayout.tvRight.isEnabled = false
          b.binding.toolbarLayout.ivRight.alpha = 0.5f
          b.binding.toolbarLayout.ivRight.isEnabled = false
          // With nothing selected the label is overwritten with a fixed zero size, replacing the
          // sum set above.
          b.binding.toolbarLayout.tvRight.text =
            b.getString(R.string.all_delete_format, "0 B")
        }

        // With no rows there are no holders to refresh.
        if (b.recoveryAlbumDetailAdapter.currentList.isEmpty()) return

        // Refresh the selection state of the rows currently on screen
        val layoutManager = b.binding.rvFile.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition =
          layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val lastVisibleItemPosition =
          layoutManager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // Only bound rows are refreshed; off-screen rows pick up their selection when next bound.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION &&
          firstVisibleItemPosition <= lastVisibleItemPosition
        ) {
          ((firstVisibleItemPosition)..(lastVisibleItemPosition)).forEach { position ->
            val holder = b.binding.rvFile.findViewHolderForLayoutPosition(position)
            if (holder != null) {
              b.recoveryAlbumDetailAdapter.refreshSelection(holder as BaseViewHolder)
            }
          }
        }
      }

      1 -> {
        // Headers are excluded so only real files are deleted and counted in the freed size.
        val selectedFiles =
          b.recoveryAlbumDetailAdapter.currentList.filter { it.selected && it !is AlbumHeader }
        val delete = selectedFiles.sumOf { it.size }
        // The freed byte total is kept so the result event after deletion can report it.
        b.lastSelectionTime = delete
        b.mainViewModel.deleteFiles(selectedFiles,
          false)
      }

      2 -> {
        b.albumViewModel.onScreenReady()
      }

      3 -> {
        val state = p1 as FilesState
        if (state is FilesLoaded) {
          b.removerViewModel.pages = state.files
          b.removerViewModel.loadPages()
        }
      }

      4 -> {
        val request = p1 as LoadRequest
        when (request) {
          is LoadRequest.Initial -> {
            // The loading indicator is shown only on the first load, not after a selection has
            // already been shown.
            if (!b.isSelectionPending) {
              b.requireActivity().showLoading(7)
            }
          }

          is DeletedFilesResource -> {
            b.requireActivity().hideLoading()
            // Set before rendering, so later Initial requests skip the loading indicator.
            b.isSelectionPending = true
            val files = request.data as List<ItemFile>
            b.updateSelectAllState(files)
            b.albumViewModel.toggleFirstCheck(files.filter { it !is AlbumHeader && it.selected }
              .isNotEmpty())
            if (files.isEmpty()) {
              b.binding.layoutEmpty.show()
              b.binding.rvFile.gone()
              b.binding.tvSelectAll.isSelected = false
              b.binding.tvSelectAll.alpha = 0.5f
              b.binding.tvSelectAll.isEnabled = false
              // Submitting an empty list clears stale rows that would otherwise remain behind the
              // empty layout.
              b.recoveryAlbumDetailAdapter.submitList(emptyList())
            } else {
              b.binding.layoutEmpty.gone()
              b.binding.rvFile.show()
              b.binding.tvSelectAll.alpha = 1f
              b.binding.tvSelectAll.isEnabled = true
              b.recoveryAlbumDetailAdapter.submitList(files)
              // Restore the saved scroll position, clamped to the last item
              if (b.removerViewModel.currentPage >= files.size) {
                (b.binding.rvFile.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                  files.size - 1, 0)
              } else {
                (b.binding.rvFile.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                  b.removerViewModel.currentPage, b.removerViewModel.pageCount)
              }
            }
          }
        }
      }

      5 -> {
        val request = p1 as LoadRequest
        if (request is DeletedFilesResource) {
          val list = request.data as List<ItemFile>
          b.mainViewModel.removeDeletedFiles(list)
          b.albumViewModel.toggleFirstCheck(false)
          // Reports the total recorded when the delete was started.
          b.albumViewModel.sendEvent(OpenScreenshotRemoverComplete(b.lastSelectionTime, false))
        }
      }

      6 -> {
        val resource = p1 as ActionResource
        // Both actions share the same resource; each gets its own handler kind.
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
        val adView = b.binding.layoutBannerNative
        b.bindBanner(adView, adLoadResult,
          "anchored_screenshot_bottom")
      }

      8 -> {
        val data = p1 as ItemFile
        b.updateSelectionCount()
        val currentList = b.recoveryAlbumDetailAdapter.currentList
        // A header is matched to the toggled file by album id.
        val headerFile = currentList.find { it.mimeType == data.mimeType && it is AlbumHeader }
        if (headerFile != null) {
          // The header is selected only when every file of its album is selected
          val totalItemsCount =
            currentList.count { it.mimeType == data.mimeType && it !is AlbumHeader }
          val selectedItemsCount = currentList.count {
            it.mimeType == data.mimeType && it.selected && it !is AlbumHeader
          }
          // Example: 3 files in the album with 2 selected leaves the header unselected.
          headerFile.selected = totalItemsCount == selectedItemsCount

          // Only a header currently bound to a view is rebound; others update when they are bound
          // again.
          b.binding.rvFile.findViewHolderForItemId(headerFile.stableId())
            ?.let { holder ->
              val recoveryAlbumAdapter = b.recoveryAlbumDetailAdapter
              FileAdapter.applyHeaderSelection(
                (holder as BaseViewHolder).binding as ItemAlbumDetailHeaderBinding, headerFile)
            }
        }
        val list = b.recoveryAlbumDetailAdapter.currentList
        b.updateSelectAllState(list)
      }

      else -> {
        // A header toggle: the header is found by album name, while its files are matched by album
        // id.
        val data = p1 as ItemFile
        val currentList = b.recoveryAlbumDetailAdapter.currentList
        val headerFile = currentList.find { it is AlbumHeader && it.name == data.mimeType }
        // The toggle's state is pushed down to every file of the album, overriding individual
        // choices.
        headerFile?.selected = data.selected
        b.recoveryAlbumDetailAdapter.currentList.filter { it.mimeType == data.mimeType && it !is AlbumHeader }
          .forEach { item ->
            item.selected = data.selected
            b.binding.rvFile.findViewHolderForItemId(item.stableId())
              ?.let { holder ->
                val recoveryAlbumAdapter = b.recoveryAlbumDetailAdapter
                FileAdapter.applyHolderSelection(item,
                  holder as BaseViewHolder)
              }
          }
        // Counts are updated after the loop so they include every changed file.
        b.updateSelectionCount()
        val list = b.recoveryAlbumDetailAdapter.currentList
        b.updateSelectAllState(list)
      }
    }
  }
}
