/*
 * Callback for a single picked time: it becomes the FilterDateDialog's startDate, true goes to
 * toggleSecondCheck, and the TimeFilterDialog is dismissed.
 */
package app.dialogs

class DateSelectedHandler(
    private val kind: Int,
    private val fragment: FilterDateDialog,
    private val dialog: TimeFilterDialog,
) : Function1<Long, Unit> {

    override fun invoke(time: Long) {
                    if (dialog.configProvider.getFlags().isEnabled) {
                        applyDialogWindow(fragment.requireDialog())
                    }
                    fragment.startDate = time
                    fragment.viewModel.toggleSecondCheck(true)
                    dialog.dismiss()

    }
}
