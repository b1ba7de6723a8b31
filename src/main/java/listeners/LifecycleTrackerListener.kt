/*
 * A function object; each call overwrites the flag with the latest foreground state.
 */
package listeners

import com.elnetra.base.BaseApp

/**
 * Keeps [BaseApp.isAppInForeground] up to date from the activity lifecycle tracker.
 */
object LifecycleTrackerListener : (Boolean) -> Unit {
    override fun invoke(isForeground: Boolean) {
        BaseApp.isAppInForeground = isForeground
    }
}
