/*
 * Registered as application activity callbacks, it reduces each activity's start and stop calls to
 * foreground and background changes using one counter. Example: A starts (1, foreground), B starts
 * (2), A stops (1), B stops (0, background).
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities and tells [listener] when the app comes to the foreground (the first
 * activity starts) and goes to the background (the last one stops).
 */
class ActivityLifecycleTracker(
    private val listener: (Boolean) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) listener(true)
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop without a matching start is ignored, which keeps the count from going negative.
        if (startedCount == 0) return
        startedCount--
        if (startedCount == 0) listener(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
