package app.dialogs;

import app.restored.EventDispatchLambda;
import android.view.View;

/** Click handler for the exit confirmation dialog; {@code i} selects which button it serves. */
public final class ExitConfirmClickListener implements View.OnClickListener {
    public final int i;
    public final ExitConfirmDialog dialog;

    public ExitConfirmClickListener(ExitConfirmDialog exitConfirmDialog, int i) {
        this.i = i;
        this.dialog = exitConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 is the exit button and any other value the dismiss button.
        switch (i) {
            case 0: {
                EventDispatchLambda onExitListener = dialog.exitListener;
                if (onExitListener != null) {
                    onExitListener.invoke();
                    // Dismisses the dialog after the listener runs. With no listener the click
                    // finishes quietly, and then the dialog is not dismissed.
                    dialog.dismiss();
                }

                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
