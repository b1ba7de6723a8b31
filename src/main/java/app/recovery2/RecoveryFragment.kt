/*
 * Subclasses the restored-files pager only to add newInstance, which puts the target screen into a
 * fresh fragment's arguments under the key "targetScreen" before the fragment is attached.
 */
package app.recovery2

import androidx.core.os.bundleOf
import app.recovery.ui.RestoredPagerFragment
import app.screens.ScreenType

/** The restored-files pager ([RestoredPagerFragment]) as the restored host opens it: on the tab of its target screen. */
class RecoveryFragment : RestoredPagerFragment() {
    companion object {
        /** The pager opening on the tab of [targetScreen] (RestoredPhoto, RestoredVideo or RestoredOther). */
        fun newInstance(targetScreen: ScreenType): RecoveryFragment =
            RecoveryFragment().apply { arguments = bundleOf("targetScreen" to targetScreen) }
    }
}
