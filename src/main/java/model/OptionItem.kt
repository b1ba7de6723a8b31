package model

import android.view.View

/** One option of an OptionDialog: its value and the check mark shown while it is chosen. */
class OptionItem(val value: Any?, val checkView: View)
