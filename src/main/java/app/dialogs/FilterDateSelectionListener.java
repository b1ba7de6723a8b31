/*
 * Opens a TimeFilterDialog for a FilterDateDialog, seeding it with the outer dialog's startDate
 * and endDate. With i equal to 0 the argument is an Integer mode that is passed on and also stored
 * in uiState. Any other i takes a Boolean and, only when it is true, reopens the picker in that
 * stored mode with range and dismiss handlers.
 */
package app.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/** Callback of the date filter dialog; {@code i} selects how the argument is handled. */
public final class FilterDateSelectionListener implements Function1 {
    public final int i;

    public final FilterDateDialog dialog;


    public FilterDateSelectionListener(FilterDateDialog filterDateDialog, int i) {
        this.i = i;
        this.dialog = filterDateDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (i) {
            case 0:
            {
                // Unboxing requires an Integer; a null or another type throws here.
                int mode = (Integer) obj;
                FilterDateDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDateDialog.bindingDelegates;

                TimeFilterDialog timeFilterDialog = new TimeFilterDialog();
                timeFilterDialog.startDate = dialog.startDate;
                timeFilterDialog.endDate = dialog.endDate;
                timeFilterDialog.mode = mode;
                dialog.uiState = mode;

                timeFilterDialog.setOnDateSelected(new DateSelectedHandler(1, dialog, timeFilterDialog));

                // Shown through the outer dialog's child fragment manager, so the picker is tied
                // to that dialog's lifecycle.
                timeFilterDialog.show(dialog.getChildFragmentManager(), "");
                return Unit.INSTANCE;
            }
            default:
            {

                boolean isEnabled = (Boolean) obj;
                FilterDateDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDateDialog.bindingDelegates;
                // A false value returns without opening anything.
                if (isEnabled) {
                    TimeFilterDialog timeDialog = new TimeFilterDialog();
                    timeDialog.startDate = dialog.startDate;
                    timeDialog.endDate = dialog.endDate;
                    timeDialog.mode = dialog.uiState;
                    timeDialog.setOnDismissed(new ResetDatesAction(1, dialog, timeDialog));
                    timeDialog.setCallback(new DateRangeHandler(0, timeDialog, dialog));
                    timeDialog.show(dialog.getChildFragmentManager(), "");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
