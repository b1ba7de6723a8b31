/*
 * Routes a date filter picked in a FilterDateDialog to one of four screens, chosen by the integer
 * branch fixed at construction. Each branch casts the shared FilterHost to its concrete screen,
 * scrolls its list to the top, writes the filter type and time bounds into that screen's view
 * model, starts a reload, sets the filter label from a string resource, and dismisses the dialog
 * last.
 */
package app.albumdetail

import app.R
import analytics.albumdetail.AnalyticAlbumDetailFragment
import app.common.FilterType
import app.dialogs.FilterDateDialog
import app.duplicate.DuplicateFilesFragment
import app.functional.TriFunction
import app.pages.ScreenshotRemoverFragment
import app.screens.FilterHost

// Applies a chosen date filter to the screen selected by branch, then closes the dialog.
class FilterDispatcher(
    val host: FilterHost,
    val dialog: FilterDateDialog,
    val branch: Int,
) : TriFunction<FilterType, Long, Long, Unit> {
    /**
     * The filterType, startTime and endTime are stored exactly as given; nothing here checks that
     * startTime comes before endTime.
     */
    override fun applyFilter(filterType: FilterType, startTime: Long, endTime: Long) {
        // Branch 0 targets DateRangeScreen, 1 ScreenshotRemoverFragment, 2
        // AnalyticAlbumDetailFragment, and every other value, negatives included, falls to
        // DuplicateFilesFragment; host must be of that type or the cast throws ClassCastException.
        when (branch) {
            0 -> {
                val host = host as DateRangeScreen
                host.binding.recyclerView.scrollToPosition(0)
                host.albumViewModel.filterType = filterType
                host.albumViewModel.startTime = startTime
                host.albumViewModel.endTime = endTime
                // Unlike the other branches, no page counters are reset here; the view model is
                // refreshed from its own current items with the host's layoutType.
                host.albumViewModel.refresh(host.albumViewModel.items, host.layoutType)

                // The when names all five FilterType values, so each one maps to a label;
                // Customize shows a generic label, not the chosen dates.
                host.binding.filterText.text = when (filterType) {
                    FilterType.All -> dialog.getString(R.string.all_date)
                    FilterType.Week -> dialog.getString(R.string.filter_a_week)
                    FilterType.SixMonths -> dialog.getString(R.string.filter_six_months)
                    FilterType.Month -> dialog.getString(R.string.filter_a_month)
                    FilterType.Customize -> dialog.getString(R.string.filter_customize)
                }
                // Dismissing only after the label is set keeps the dialog attached while getString
                // reads the resources above.
                dialog.dismiss()
            }

            1 -> {
                val host = host as ScreenshotRemoverFragment
                host.binding.rvFile.scrollToPosition(0)
                host.removerViewModel.sort = filterType
                host.removerViewModel.startTime = startTime
                host.removerViewModel.endTime = endTime
                // Zeroing currentPage and pageCount before loadPages makes the load begin from
                // page 0 under the new filter instead of continuing the old paging.
                host.removerViewModel.currentPage = 0
                host.removerViewModel.pageCount = 0
                host.removerViewModel.loadPages()
                host.binding.tvFilterItem.text = when (filterType) {
                    FilterType.All -> dialog.getString(R.string.all_date)
                    FilterType.Week -> dialog.getString(R.string.filter_a_week)
                    FilterType.SixMonths -> dialog.getString(R.string.filter_six_months)
                    FilterType.Month -> dialog.getString(R.string.filter_a_month)
                    FilterType.Customize -> dialog.getString(R.string.filter_customize)
                }
                dialog.dismiss()
            }

            2 -> {
                val host = host as AnalyticAlbumDetailFragment
                host.binding.recyclerView.scrollToPosition(0)
                host.albumDetailViewModel.filterType = filterType
                host.albumDetailViewModel.startTime = startTime
                host.albumDetailViewModel.endTime = endTime
                host.albumDetailViewModel.currentPage = 0
                host.albumDetailViewModel.pageCount = 0
                host.albumDetailViewModel.loadItems()
                host.binding.filterText.text = when (filterType) {
                    FilterType.All -> dialog.getString(R.string.all_date)
                    FilterType.Week -> dialog.getString(R.string.filter_a_week)
                    FilterType.SixMonths -> dialog.getString(R.string.filter_six_months)
                    FilterType.Month -> dialog.getString(R.string.filter_a_month)
                    FilterType.Customize -> dialog.getString(R.string.filter_customize)
                }
                dialog.dismiss()
            }

            else -> {
                val host = host as DuplicateFilesFragment
                host.binding.recyclerView.scrollToPosition(0)
                host.recoveryViewModel.filterType = filterType
                host.recoveryViewModel.startTime = startTime
                host.recoveryViewModel.endTime = endTime
                host.recoveryViewModel.currentPage = 0
                host.recoveryViewModel.pageCount = 0
                // This load takes the dialog's context; requireContext throws
                // IllegalStateException if the dialog is not attached, so it must run before
                // dismiss.
                host.recoveryViewModel.load(dialog.requireContext())
                host.binding.filterText.text = when (filterType) {
                    FilterType.All -> dialog.getString(R.string.all_date)
                    FilterType.Week -> dialog.getString(R.string.filter_a_week)
                    FilterType.SixMonths -> dialog.getString(R.string.filter_six_months)
                    FilterType.Month -> dialog.getString(R.string.filter_a_month)
                    FilterType.Customize -> dialog.getString(R.string.filter_customize)
                }
                dialog.dismiss()
            }
        }
    }
}
