// Stand-in for a performance-trace internal that the build renamed: the start trace that records
// when the first frame was drawn.
package perf

import android.os.SystemClock

open class FirstDrawTrace {
    @JvmField
    var firstDrawUptimeMs: Long? = null

    fun recordFirstDraw() {
        // Only the first draw counts.
        if (firstDrawUptimeMs == null) {
            firstDrawUptimeMs = SystemClock.uptimeMillis()
        }
    }
}
