/*
 * Callback for a confirmed date range from a TimeFilterDialog. It writes the range into the
 * FilterDateDialog passed as context, as both the current and the saved range, and switches the
 * filter to Customize. It then refreshes the custom-range row and check marks and dismisses the
 * picker.
 */
package app.dialogs

import model.FilterType
import app.ui.util.show
import com.elnetra.featuremain.R

class DateRangeHandler(
    private val kind: Int,
    private val target: Any,
    private val context: Any,
) : Function2<Long, Long, Unit> {

    override fun invoke(start: Long, end: Long) {
                    val d        = target as TimeFilterDialog
                    val parent = context as FilterDateDialog
                    // The window step on the parent dialog runs only when the picker's config flag
                    // is enabled.
                    if (d.configProvider.getFlags().isEnabled) {
                        applyDialogWindow(parent.requireDialog())
                    }
                    parent.startDate = start
                    parent.endDate = end
                    // Saving here too means a later ResetDatesAction falls back to this range, not
                    // an older one.
                    parent.savedStartDate = start
                    parent.savedEndDate = end
                    parent.selectedOption = FilterType.Customize
                    parent.binding.layoutCustomTime.show()
                    parent.binding.tvCustomStartTime.text = parent.formatDate(start)
                    parent.binding.tvCustomEndTime.text = parent.formatDate(end)
                    parent.viewModel.toggleSecondCheck(false)
                    // One check mark remains, on the Customize option; every other option's end
                    // drawable is cleared.
                    parent.optionFilterList.forEach { filterItem ->
                        if (filterItem.type == FilterType.Customize) {
                            filterItem.view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.ic_filter_sort_item_checked,
                                0
                            )
                        } else {
                            filterItem.view.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    }
                    d.dismiss()

    }
}
