/*
 * Untyped and null until set, so readers cast it and handle null.
 */
package dialog

import androidx.fragment.app.DialogFragment

/** A dialog of options with one checked (FileClickListener's last branch sets [selectedValue]). */
abstract class OptionDialog : DialogFragment() {
    var selectedValue: Any? = null
}
