/*
 * Each open method builds a fresh dialog and seeds it from the fragment's albumViewModel. It then
 * attaches a handler bound to the fragment and that dialog, and shows the dialog on the child
 * fragment manager with an empty tag.
 */
package app.albumdetail

import app.dialogs.DeleteConfirmDialog
import app.dialogs.FilterDateDialog
import app.dialogs.FilterDurationDialog
import app.dialogs.SizeDialog
import app.dialogs.SortItemDialog
import com.elnetra.featuremain.data.AlbumHeader

/**
 * Opens the album screen's pickers, each starting from the filter in force, and hands the choice
 * to the screen's callbacks: the date window to FilterDispatcher branch 0, size, sort and duration
 * to FilterSortHandler kinds 0, 1 and 2.
 */
class AlbumFilterDialogs(private val fragment: RecoveryAlbumDetailFragment) {

    fun openDateFilter() {
        val viewModel = fragment.albumViewModel
        FilterDateDialog().apply {
            selectedOption = viewModel.filterType
            startDate = viewModel.startTime
            endDate = viewModel.endTime
            // The saved dates start equal to the drafts, so both hold the window already in force
            // when the dialog opens.
            savedStartDate = viewModel.startTime
            savedEndDate = viewModel.endTime
            // The dispatcher is built only when the user applies, and it receives the dialog as
            // its second argument.
            onApply = { type, start, end -> FilterDispatcher(fragment, this, 0).applyFilter(type, start, end) }
        }.show(fragment.childFragmentManager, "")
    }

    fun openSizeFilter() {
        SizeDialog().apply {
            selectedMode = fragment.albumViewModel.sizeFilter
            // The handler object itself is the callback; here it is the selected-mode listener,
            // while openSort sets it as binder.
            onModeSelected = FilterSortHandler(0, fragment, this)
        }.show(fragment.childFragmentManager, "")
    }

    fun openSort() {
        SortItemDialog().apply {
            selectedSort = fragment.albumViewModel.sortType
            binder = FilterSortHandler(1, fragment, this)
        }.show(fragment.childFragmentManager, "")
    }

    fun openDurationFilter() {
        FilterDurationDialog().apply {
            selectedDuration = fragment.albumViewModel.durationFilter
            onDurationSelected = { duration -> FilterSortHandler(2, fragment, this).invoke(duration) }
        }.show(fragment.childFragmentManager, "")
    }

    /**
     * Asks before deleting the selected files; on OK the delete's interstitial runs, and its end
     * deletes them (AlbumDetailCallback kind 1, "action_delete").
     */
    fun confirmDelete() {
        // Headers never count: one header plus three rows, two of them selected, gives 2.
        val count = fragment.albumDetailAdapter.currentList.count { it.isSelected && it !is AlbumHeader }
        // With nothing selected, no dialog opens.
        if (count == 0) return
        DeleteConfirmDialog(fragment.requireContext()).apply {
            selectedCount = count
            onConfirm = { fragment.adsManager.showActionAd(fragment.requireActivity(), "action_delete") }
        }.show()
    }
}
