/*
 * One call: the dialog's binding, through which its views are reached.
 */
package dialog

import androidx.viewbinding.ViewBinding

/** A dialog drawn edge to edge: its content takes the side insets as padding. */
interface EdgeToEdgeDialog {
    fun binding(): ViewBinding
}
