/*
 * Handles clicks in the duration filter dialog. Values 0 to 4 of i store a DurationFilter in the
 * dialog's selectedDuration and move the check icon to the matching row, and any other value hands
 * the stored choice to the dialog's onDurationSelected callback. Row clicks and the confirm click
 * share state only through selectedDuration, so confirming reports the row tapped last, or
 * whatever value the dialog held before any row was tapped. Each listener is built with a fixed i,
 * so a click runs exactly one branch.
 */
package app.dialogs;

import databinding.FilterModeItemBinding;
import filter.DurationFilter;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import res.DrawableResources;

import android.view.View;
import android.widget.TextView;

/** Click handler for the duration filter dialog; {@code i} selects the option or the confirm button. */
public final class DurationOptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. 0 through 4 each mark one row, in the order 24 hours, 7 days, 30
     * days, all time and custom. Every other value, negative ones included, acts as confirm.
     */
    public final int i;
    public final FilterDurationDialog dialog;


    public DurationOptionClickListener(FilterDurationDialog filterDurationDialog, int i) {
        this.i = i;
        this.dialog = filterDurationDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (i) {
            case 0:
            {
                FilterDurationDialog dialog = this.dialog;
                KProperty[] bindingPropertyArr = FilterDurationDialog.bindingDelegates;
                dialog.selectedDuration = DurationFilter.Last24Hours.INSTANCE;
                // The binding is fetched from the dialog on each click rather than kept in the
                // listener, so it follows whatever binding the dialog holds at click time.
                FilterModeItemBinding binding = dialog.getBinding20();
                TextView textView = binding.optionLast24Hours;
                int i = DrawableResources.ic_filter_sort_item_checked;
                // The third slot is the end slot, so the icon sits after the text: on the right in
                // left-to-right layouts and on the left in right-to-left ones. A 0 in a slot
                // leaves it empty.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                // Every other row is cleared in each branch so that only one row shows the check.
                // A new row would need clearing in all five branches and a case of its own.
                binding.optionLast7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionAllTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionCustom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }
            case 1:
            {
                FilterDurationDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDurationDialog.bindingDelegates;
                dialog.selectedDuration = DurationFilter.Last7Days.INSTANCE;
                FilterModeItemBinding binding = dialog.getBinding20();
                binding.optionLast24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                TextView textView = binding.optionLast7Days;
                int i = DrawableResources.ic_filter_sort_item_checked;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                binding.optionLast30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionAllTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionCustom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }

            case 2:
            {
                FilterDurationDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDurationDialog.bindingDelegates;
                dialog.selectedDuration = DurationFilter.Last30Days.INSTANCE;
                FilterModeItemBinding binding = dialog.getBinding20();
                binding.optionLast24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                TextView textView = binding.optionLast30Days;
                int i = DrawableResources.ic_filter_sort_item_checked;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                binding.optionAllTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionCustom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }

            case 3:
            {
                FilterDurationDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDurationDialog.bindingDelegates;
                dialog.selectedDuration = DurationFilter.AllTime.INSTANCE;
                FilterModeItemBinding binding = dialog.getBinding20();
                binding.optionLast24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                TextView textView = binding.optionAllTime;
                int i = DrawableResources.ic_filter_sort_item_checked;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                binding.optionCustom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }
            case 4:
            {
                FilterDurationDialog dialog = this.dialog;
                KProperty[] bindingDelegates = FilterDurationDialog.bindingDelegates;
                dialog.selectedDuration = DurationFilter.AllTime.INSTANCE;
                FilterModeItemBinding binding = dialog.getBinding20();
                binding.optionLast24Hours.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast7Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionLast30Days.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.optionAllTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                TextView textView = binding.optionCustom;
                int i = DrawableResources.ic_filter_sort_item_checked;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                return;
            }
            default:
            {
                FilterDurationDialog dialog = this.dialog;
                // This is null when no callback was registered, and then confirm does nothing.
                // This branch never dismisses the dialog or resets selectedDuration.
                Function1 function1 = dialog.onDurationSelected;
                if (function1 != null) {
                    // Passes the last stored filter; for example, tapping the 7-day row and then
                    // confirming invokes it with DurationFilter.Last7Days.INSTANCE.
                    function1.invoke(dialog.selectedDuration);
                }
                return;
            }
        }
    }
}
