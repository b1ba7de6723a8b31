/*
 * A Runnable dispatching on kind; only kind 4 has work, and any other kind returns without effect.
 */
package app.tasks

import android.app.ActivityManager
import android.content.Context
import app.anr.AnrDetector
import com.facebook.FacebookSdk

// Deferred diagnostics work, selected by [kind].
class ReportQueue(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 4: one poll of the processes in an error state.
            4 -> {
                // Exceptions from the context lookup or the check are swallowed, so run never
                // throws.
                try {
                    val manager = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    AnrDetector.checkProcessErrorState(manager)
                } catch (e: Exception) {
                }
            }
        }
    }
}
