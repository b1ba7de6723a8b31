/*
 * Registered on the application, the callbacks wait for the first resumed activity and ignore
 * every other lifecycle event. On that resume they unregister and pass the elapsed uptime to the
 * callback.
 */
package startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/**
 * Measures the start-up time once: from [startUpTime] (uptime clock) until the first activity is
 * resumed, then reports it to [callback] and stops listening.
 */
class StartupTimeCallbacks(
    private val context: Application,
    private val startUpTime: Long,
    private val callback: (Long) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // Unregistering first means any later resume, even one the callback causes, is never
        // measured.
        context.unregisterActivityLifecycleCallbacks(this)
        // For example, startUpTime 1000 and a resume at uptime 1850 report 850 ms.
        callback(SystemClock.uptimeMillis() - startUpTime)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
