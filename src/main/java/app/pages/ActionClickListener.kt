/*
 * Handles two click actions on the screenshot remover screen, chosen by kind. Kind 0 toggles
 * selection of every row in recoveryAlbumDetailAdapter2 and reports it to the album view model.
 * Any other kind opens a delete confirmation dialog whose confirm and dismiss callbacks are
 * SheetOpener kinds 3 and 4.
 */
package app.pages

import android.view.View
import app.dialogs.DeleteConfirmDialog
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile

class ActionClickListener(private val fragment: ScreenshotRemoverFragment, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    val b1 = fragment
    when (kind) {
      0 -> {
        // The state is read before it is flipped, so an unselected button leads into the
        // select-everything branch.
        val isSelected = b1.binding6.btnSelectAll.isSelected
        b1.binding6.btnSelectAll.isSelected = !isSelected
        if (!isSelected) {
          // Every entry, album headers included, is cast to ItemFile and changed in place; no new
          // list is submitted.
          b1.recoveryAlbumDetailAdapter2.differ.currentList.forEach { (it as ItemFile).selected =
            true }
          b1.binding6.btnSelectAll.isSelected = true
          b1.albumViewModel.updateHasSelection(true)
        } else {
          b1.recoveryAlbumDetailAdapter2.differ.currentList.forEach { (it as ItemFile).selected =
            false }
          b1.binding6.btnSelectAll.isSelected = false
          b1.albumViewModel.updateHasSelection(false)
        }
      }

      else -> {
        // Disabled while the dialog is open; re-enabled when it is dismissed
        b1.binding6.toolbar.tvRight.isEnabled = false
        DeleteConfirmDialog(b1.requireContext()).apply {
          this@apply.isDeleteAction = true
          // Only selected non-header rows are counted, so album headers never add to the number
          // shown.
          this@apply.selectedCount = b1.recoveryAlbumDetailAdapter.currentList.count { it.selected && it !is AlbumHeader }
          onConfirm = SheetOpener(b1, 3)
          onDismiss = SheetOpener(b1, 4)
        }.show()
      }
    }
  }
}
