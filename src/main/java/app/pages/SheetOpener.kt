/*
 * Runs no-argument callbacks for the screenshot remover screen, chosen by kind. Kinds 0 to 2 open
 * the date, size and sort dialogs, preloaded from removerViewModel, and route results through
 * FilterDispatcher or FilterSortHandler. Kind 3 shows the delete action ad, kind 4 re-enables the
 * toolbar delete text, and any other kind calls finish. ActionClickListener passes kinds 3 and 4
 * as the confirm and dismiss callbacks of its delete dialog.
 */
package app.pages

import app.albumdetail.FilterDispatcher
import app.albumdetail.FilterSortHandler
import app.dialogs.FilterDateDialog
import app.dialogs.SizeDialog
import app.dialogs.SortItemDialog

class SheetOpener(private val fragment: ScreenshotRemoverFragment, private val kind: Int) :
  Function0<Unit> {
  override fun invoke() {
    val b1 = fragment
    when (kind) {
      0 -> {
        FilterDateDialog().apply {
          this@apply.selectedOption = b1.removerViewModel.dateFilter
          startDate = b1.removerViewModel.startDate
          endDate = b1.removerViewModel.endDate
          // The saved dates copy the current range, separately from the editable start and end.
          savedStartDate = b1.removerViewModel.startDate
          savedEndDate = b1.removerViewModel.endDate
          onApply = FilterDispatcher(b1, this, 1)
        }.show(b1.childFragmentManager, "")
      }

      1 -> {
        SizeDialog().apply {
          this@apply.selectedMode = b1.removerViewModel.sizeFilter
          onApply = FilterSortHandler(5, b1, this)
        }.show(b1.childFragmentManager, "")
      }

      2 -> {
        SortItemDialog().apply {
          this@apply.selectedSort = b1.removerViewModel.sortType
          binder = FilterSortHandler(4, b1, this)
        }.show(b1.childFragmentManager, "")
      }

      3 -> {
        b1.adsManager.showActionAd(b1.requireActivity(), "action_delete")
      }

      4 -> {
        b1.binding6.toolbar.tvRight.isEnabled = true
      }

      else -> {
        b1.finish()
      }
    }
  }
}
