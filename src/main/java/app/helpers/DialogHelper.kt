/*
 * Changes the dialog's window directly, so a dialog without a window is skipped.
 */
package app.helpers

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/** Window set-up shared by the app's sheet-like dialogs. */
object DialogHelper {

    /**
     * Clears the window's own background, so the content's rounded background is what shows, and
     * dims what is behind the dialog.
     */
    fun setupDialog(dialog: Dialog) {
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dim amount runs from 0, no dim, to 1, opaque black. At 0.5 what lies behind is
            // darkened by half.
            setDimAmount(0.5f)
        }
    }
}
