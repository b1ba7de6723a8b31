/*
 * Performs one of three no-argument actions chosen by kind, casting first and second per branch.
 * It can post a first-draw trace step, log time to first render for a session, or build the file
 * path for a preferences data store.
 */
package app.ui

import common.ActionRunnable
import app.tasks.FlowHolder
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import perf.FirstDrawTrace
import perfsuite.PerfSuite
import prefs.PreferencesSpec
import java.io.File
import java.util.HashMap

// No-argument action, selected by [kind].
class PendingAction(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as View).handler.postAtFrontOfQueue(ActionRunnable(second as FirstDrawTrace?, 1))
                return Unit
            }
            1 -> {
                val perfSuite = (first as FlowHolder).perfSuite as PerfSuite
                val sessionId = second as String?
                val startMs = (perfSuite.startTimes as HashMap<Any?, Any?>)[sessionId]?.let { it as Long }
                if (startMs != null) {
                    val ttfr = (SystemClock.uptimeMillis() - startMs)
                    Log.d("PerfSuite", "$sessionId - TTFR = ${ttfr}ms")
                }
                return Unit
            }
            else -> {
                val context = first as Context
                val spec = second as PreferencesSpec
                val filename = spec.name + ".preferences_pb"
                // Resolved against the application context, so any Context gives the same
                // directory. A name of "x" gives "datastore/x.preferences_pb".
                return File(context.applicationContext.filesDir, "datastore/$filename")
            }
        }
    }
}
