/*
 * Handles the two buttons of the time filter picker. With i equal to 0 it turns the view model's
 * custom-range switch off, runs onDismissed and dismisses the dialog. Any other i delivers dates
 * without dismissing, choosing between the single-date callback and the two-date callback by the
 * dialog's mode and the custom-range state.
 */
package app.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.view.View;

/** Click handler for the time filter dialog; {@code i} selects which button it serves. */
public final class TimeFilterClickListener implements View.OnClickListener {
    public final int i;
    public final TimeFilterDialog dialog;

    public TimeFilterClickListener(TimeFilterDialog d, int i) {
        this.i = i;
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        TimeFilterDialog dialog = this.dialog;
        switch (i) {
            case 0: {
                KProperty[] bindingDelegates = TimeFilterDialog.bindingDelegates;
                dialog.getViewModel().setEnabled(false);
                Function0 viewModelFactory = dialog.getOnDismissed();
                if (viewModelFactory != null) {
                    viewModelFactory.invoke();
                }
                dialog.dismiss();
                return;
            }
            default:
                // Mode 3 always reports a range and skips the flow read. With no callback set, the
                // click does nothing.
                if (dialog.mode == 3) {
                    Function2 dateRangeHandler = dialog.getCallback();
                    if (dateRangeHandler != null) {
                        dateRangeHandler.invoke(dialog.startDate, dialog.endDate);
                        return;
                    }
                    return;
                }

                Object source = dialog.getViewModel().getCustomRange().getFlow();
                // getFlow must hold a MutableStateFlow whose value is a non-null Boolean, or the
                // cast or the unboxing throws.
                boolean enabled = (Boolean) ((MutableStateFlow) source).getValue();
                if (!enabled) {
                    Function1 function1 = dialog.getOnDateSelected();
                    if (function1 != null) {
                        // Only startDate is passed; endDate goes unused when the custom range is
                        // off.
                        function1.invoke(dialog.startDate);
                    }
                } else {
                    Function2 dateRangeHandler = dialog.getCallback();
                    if (dateRangeHandler != null) {
                        dateRangeHandler.invoke(dialog.startDate, dialog.endDate);
                    }
                }
                return;
        }
    }

}
