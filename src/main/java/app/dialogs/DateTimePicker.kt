/*
 * Builds the time filter dialog, shows it on the date filter's child fragment manager and wires
 * its three callbacks back to the date filter.
 */
package app.dialogs

import android.view.View

/**
 * Opens the time dialog over the date filter: the start of the custom range while the shared view
 * model's range flag is off, its end (from the chosen start on) while it is on, starting at
 * [current] ms. A picked start goes to DateSelectedHandler (which asks for the end next), a picked
 * range to DateRangeHandler and then [onRange]; Cancel restores the last range (ResetDatesAction)
 * and calls [onCancel] with it.
 */
@Suppress("UNUSED_PARAMETER")
fun FilterDateDialog.showDateTimePicker(
    anchor: View,
    current: Long,
    onRange: (Long, Long) -> Unit,
    onCancel: (Long, Long) -> Unit,
) {
    val parent = this
    val timeDialog = TimeFilterDialog()
    timeDialog.startDate = startDate
    // The dialog opens at current, not at the filter's stored end.
    timeDialog.endDate = current
    timeDialog.mode = 1
    timeDialog.onDateSelected = DateSelectedHandler(1, parent, timeDialog)
    // DateRangeHandler runs before onRange, so the filter has handled the range by the time
    // onRange sees it.
    timeDialog.callback = { start, end ->
        DateRangeHandler(0, timeDialog, parent).invoke(start, end)
        onRange(start, end)
    }
    // onCancel reads the parent's dates after ResetDatesAction has run, so it receives the
    // restored range.
    timeDialog.onDismissed = {
        ResetDatesAction(1, parent, timeDialog).invoke()
        onCancel(parent.startDate, parent.endDate)
    }
    // As a child of the date filter, the dialog finds the filter as its parent fragment, which
    // hostAnalytics walks up from.
    timeDialog.show(childFragmentManager, "")
}
