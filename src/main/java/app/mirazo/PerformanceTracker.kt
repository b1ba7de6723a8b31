/*
 * Keeps the FlowHolder up to date from activity callbacks; these run only once the tracker is
 * registered with the application. Resume sets the current screen, stop stores the root view, and
 * destroy drops it. Activities for which the provider returns no name are ignored throughout.
 */
package app.mirazo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.flow.FlowHolder

/**
 * Tracks which screen is shown: each activity by name, and the fragments of each fragment
 * activity through [MiraZoCallbacks].
 */
class PerformanceTracker(
    private val tracker: FlowHolder,
) : Application.ActivityLifecycleCallbacks {

    /**
     * A null name from this provider makes every callback below skip the activity.
     */
    val screenNameProvider: Function1<Activity, String?> = ActivityNameProvider

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            // Registered for each fragment activity as it is created. true also covers nested
            // child fragments.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(MiraZoCallbacks(tracker), true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val name = screenNameProvider(activity) ?: return
        // The name is not cleared on pause, so currentScreen keeps the last resumed activity.
        tracker.setScreen(name)
    }

    override fun onActivityStopped(activity: Activity) {
        val name = screenNameProvider(activity) ?: return
        // The decor view is the window's root, stored under the activity's name when it stops.
        tracker.setScreenView(activity.window.decorView, name)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val name = screenNameProvider(activity) ?: return
        // Removing the entry on destroy stops the map from keeping the destroyed activity's view.
        tracker.state.values.remove(name)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
