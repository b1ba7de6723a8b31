/*
 * Scans the ActivityManager's list of processes in an error state for a not-responding entry with
 * this app's uid. For each match it captures the main thread's stack as a JSON array string and
 * saves it through InstrumentData, unless it repeats the last saved stack or the thread is not
 * SDK-related. previousStackTrace is the state carried between calls, and any throwable is handed
 * to CrashShieldHandler.
 */
package app.anr

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.tasks.ReportQueue

import android.app.ActivityManager
import android.os.Looper
import android.os.Process

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import org.json.JSONArray

object AnrDetector {
    @JvmField
    val uid: Int = Process.myUid()
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var previousStackTrace: String = ""
    @JvmField
    val reportQueue: ReportQueue = ReportQueue(4)

    @JvmStatic
    fun checkProcessErrorState(manager: ActivityManager) {
        // Returns at once when CrashShieldHandler.isObjectCrashing reports true for this class, so the check
        // adds nothing while that state holds.
        if (CrashShieldHandler.isObjectCrashing(AnrDetector::class.java)) return
        try {
            // The safe call skips the loop when the list is null.
            manager.processesInErrorState?.forEach { info ->
                // Condition 2: this process is not responding
                if (info.condition == 2 && info.uid == uid) {
                    val thread = Looper.getMainLooper().thread
                    val array = JSONArray()
                    thread.stackTrace.forEach { array.put(it.toString()) }
                    val stack = array.toString()
                    // Only back-to-back duplicates are suppressed: after saving A, then B, a
                    // second A is saved again because previousStackTrace then holds B.
                    // return@forEach moves on to the next entry and does not leave the method.
                    if (stack == previousStackTrace || !InstrumentUtility.isSDKRelatedThread(thread)) return@forEach
                    // Set before the save, so if the save throws, the same stack is not saved on
                    // the next check.
                    previousStackTrace = stack
                    InstrumentData.Builder.build(info.shortMsg, stack).save()
                }
            }
            return
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, AnrDetector::class.java)
            return
        }
    }
}
