/*
 * Zero-argument callback whose integer type picks one UI action on the duplicate-files fragment:
 * go back, show the delete action ad, re-enable the toolbar's right text, or open the date or size
 * filter dialog. Both dialogs are filled from the fragment's recoveryViewModel and report the
 * user's choice back to it through onApply.
 */
package app.duplicate

import app.dialogs.FilterDateDialog
import app.dialogs.SizeDialog
import kotlin.jvm.functions.Function0

class ActionRunner(
    private val fragment: DuplicateFilesFragment,
    private val type: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Types 0 to 3 have their own branches, and every other value, negatives included, opens
        // the size dialog.
        when (type) {
            0 -> fragment.onBackPressed()
            1 -> fragment.adsManager.showActionAd(fragment.requireActivity(), "action_delete")
            2 -> fragment.binding.toolbar.tvRight.isEnabled = true
            3 -> {
                val dateFilterDialog = FilterDateDialog().apply {
                    selectedOption = fragment.recoveryViewModel.filterType
                    startDate = fragment.recoveryViewModel.startDate
                    endDate = fragment.recoveryViewModel.endDate
                    // The saved dates get the same current start and end values as startDate and
                    // endDate.
                    savedStartDate = fragment.recoveryViewModel.startDate
                    savedEndDate = fragment.recoveryViewModel.endDate
                    // The chosen option and millisecond range reach the view model before the
                    // dialog is dismissed.
                    onApply = { option, startMillis, endMillis ->
                        fragment.recoveryViewModel.updateDateFilter(option, startMillis, endMillis)
                        dismiss()
                    }
                }
                // Using childFragmentManager ties the dialog to this fragment, and the class name
                // serves as the tag.
                dateFilterDialog.show(
                    fragment.childFragmentManager,
                    FilterDateDialog::class.java.name
                )
            }

            else -> {
                val sizeFilterDialog = SizeDialog().apply {
                    filterMode = fragment.recoveryViewModel.filterMode
                    // Only the mode is passed on.
                    onApply = { mode ->
                        dismiss()
                        fragment.recoveryViewModel.updateSortMode(mode)
                    }
                }
                sizeFilterDialog.show(
                    fragment.childFragmentManager,
                    SizeDialog::class.java.name
                )
            }
        }
    }
}
