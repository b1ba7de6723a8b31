/*
 * Handles taps in the size filter dialog. Rows 0 to 3 store a FilterMode in selectedMode and move
 * the check icon to that row, while any other i passes the stored mode to onModeSelected. Only
 * selectedMode links the row clicks to the confirm click, so confirm reports the row tapped last.
 * Each listener is built with a fixed i, so one click runs one branch.
 */
package app.dialogs;

import databinding.ModeDialogBinding;
import model.FilterMode;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import res.DrawableResources;

import android.view.View;
import android.widget.TextView;

/** Click handler for the size dialog; {@code i} selects the option or the confirm button. */
public final class SizeOptionClickListener implements View.OnClickListener {
    public final int i;
    public final SizeDialog dialog;


    public SizeOptionClickListener(SizeDialog sizeDialog, int i) {
        this.i = i;
        this.dialog = sizeDialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 to 3 choose all sizes, up to 1 MB, 1 to 5 MB or more than 5 MB and mark that row. Any other value
        // confirms.
        switch (i) {
            case 0:
                // Cases without braces share one scope. That is why each case gives its dialog
                // local a different name, and why binding is declared here and only reassigned in
                // the later cases.
                SizeDialog dialog = this.dialog;
                KProperty[] bindingPropertyArr = SizeDialog.bindingDelegates;
                dialog.selectedMode = FilterMode.AllSize;

                ModeDialogBinding binding = dialog.getBinding();
                TextView tv = binding.modeOne;
                // The check icon goes in the end slot. The zeros leave the start, top and bottom
                // slots empty, and a 0 in the end slot removes the icon.
                int i = DrawableResources.ic_filter_sort_item_checked;
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, i, 0);
                // All four rows are set on every tap, so only one shows the check whatever was
                // checked before; for example, tapping row 2 after row 0 clears modeOne and marks
                // modeThree.
                binding.modeTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.modeThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.modeFour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case 1:
                SizeDialog dialog2 = this.dialog;
                bindingPropertyArr = SizeDialog.bindingDelegates;
                dialog2.selectedMode = FilterMode.LessThan1M;

                binding = dialog2.getBinding();
                binding.modeOne.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.modeTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResources.ic_filter_sort_item_checked, 0);
                binding.modeThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                binding.modeFour.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;

            case 2:
                SizeDialog dialog3 = this.dialog;
                bindingPropertyArr = SizeDialog.bindingDelegates;
                dialog3.selectedMode = FilterMode.From1to5M;

                binding = dialog3.getBinding();
                binding.modeOne.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                binding.modeTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                binding.modeThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,DrawableResources.ic_filter_sort_item_checked,0);
                binding.modeFour.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                break;

            case 3:
                SizeDialog dialog4 = this.dialog;
                bindingPropertyArr = SizeDialog.bindingDelegates;

                dialog4.selectedMode = FilterMode.MoreThan5M;
                binding = dialog4.getBinding();
                binding.modeOne.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                binding.modeTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                binding.modeThree.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                binding.modeFour.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, DrawableResources.ic_filter_sort_item_checked,0);
                break;

            default:
                SizeDialog sizeDialog = this.dialog;
                Function1 onModeSelected = sizeDialog.onModeSelected;
                // With a null callback, confirm does nothing. This branch does not dismiss the
                // dialog.
                if (onModeSelected != null) {
                    // Sends the latest selectedMode, for example FilterMode.MoreThan5M after the
                    // fourth row was tapped.
                    onModeSelected.invoke(sizeDialog.selectedMode);
                }
                break;
        }
    }
}
