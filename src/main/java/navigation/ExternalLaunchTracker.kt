/*
 * Marks an outgoing launch by setting one global flag on BaseApp.
 */
package navigation

import android.app.Activity
import com.elnetra.base.BaseApp

/**
 * Notes that the app itself sends the user to another app (the system settings, ...), so the
 * return is not taken for a new visit.
 */
object ExternalLaunchTracker {
    fun onLaunch(activity: Activity, screenName: String) {
        // The flag is static state shared across the app; nothing in this method clears it again.
        BaseApp.isOpeningSystemSettings = true
    }
}
