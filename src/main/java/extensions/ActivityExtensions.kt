package extensions

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Build checks made at start-up.
 */
object ActivityExtensions {
    /**
     * A sandbox build is a debuggable one: Adjust then reports to its sandbox environment.
     */
    @JvmStatic
    fun isSandboxBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
