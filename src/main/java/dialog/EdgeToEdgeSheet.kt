/*
 * Implementers return the insets left over for the views below, as WindowInsetsCompat listeners
 * do.
 */
package dialog

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** A bottom sheet drawn edge to edge that applies the window insets itself. */
interface EdgeToEdgeSheet {
    fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
