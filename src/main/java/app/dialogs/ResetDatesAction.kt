/*
 * Copies the FilterDateDialog's saved range back into startDate and endDate, then runs
 * applyDialogWindow on that dialog when the TimeFilterDialog's config flag is enabled.
 */
package app.dialogs

class ResetDatesAction(
    private val kind: Int,
    private val fragment: FilterDateDialog,
    private val dialog: TimeFilterDialog,
) : Function0<Unit> {

    override fun invoke() {
                    fragment.startDate = fragment.savedStartDate
                    fragment.endDate = fragment.savedEndDate
                    if (dialog.configProvider.getFlags().isEnabled) {
                        applyDialogWindow(fragment.requireDialog())
                    }

    }
}
