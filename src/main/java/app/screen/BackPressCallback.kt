/*
 * Enabled from construction, so while registered it takes every system back and closes the one
 * sheet it holds.
 */
package app.screen

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment

/** System back while a sheet is shown: closes [sheet] (allowing state loss, as back may come late). */
class BackPressCallback(private val sheet: DialogFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        sheet.dismissAllowingStateLoss()
    }
}
