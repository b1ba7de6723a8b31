/*
 * One Dialog extension that turns off decor fitting on its window; a dialog with no window is left
 * unchanged.
 */
package app.ui

import android.app.Dialog
import androidx.core.view.WindowCompat

/**
 * Lets the dialog's window draw behind the system bars; its content then applies the insets
 * itself (as padding from its insets listeners).
 */
fun Dialog.setEdgeToEdge() {
    val window = window ?: return
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
