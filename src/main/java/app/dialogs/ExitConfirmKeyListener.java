/*
 * Routes the Back key of the exit confirmation dialog to its exitListener, when one is set,
 * instead of the dialog's default Back handling.
 */
package app.dialogs;

import app.restored.EventDispatchLambda;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ExitConfirmKeyListener implements DialogInterface.OnKeyListener {
    public final ExitConfirmDialog dialog;

    public ExitConfirmKeyListener(ExitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back is consumed whether or not a listener exists, so Back never closes the dialog by
        // itself. Any other key returns false and keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventDispatchLambda eventDispatchLambda = dialog.exitListener;
            if (eventDispatchLambda != null) {
                eventDispatchLambda.invoke();
                // When an exit listener is set, Back is consumed right after invoking it.
                return true;
            }
            return true;
        } else {
            return false;
        }
    }
}
