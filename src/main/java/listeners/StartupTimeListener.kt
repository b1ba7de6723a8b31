/*
 * Each call overwrites appStartTime, sets isStartupTracked, and logs the value at info level under
 * the AppStartup tag.
 */
package listeners

import android.util.Log
import com.elnetra.base.BaseApp

/**
 * Records how long the app took from process start to its first screen being shown.
 */
object StartupTimeListener : (Long) -> Unit {
    override fun invoke(startupMillis: Long) {
        BaseApp.appStartTime = startupMillis
        BaseApp.isStartupTracked = true
        Log.i("AppStartup", "first screen shown after $startupMillis ms")
    }
}
