/*
 * Reports any uncaught exception to Crashlytics, then relaunches the main screen through the held
 * activity in a new, cleared task, finishes that activity and ends the process with exit status 2.
 */
package app.crash

import android.content.Intent
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.elnetra.base.ui.BaseFeatureActivity
import com.elnetra.featuremain.MainActivityRef
import kotlin.system.exitProcess

class CrashHandler(private val activity: BaseFeatureActivity<*, *, *>) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        exception: Throwable
    ) {
        Firebase.crashlytics.recordException(exception)
        // Relaunch the main screen in a fresh task before killing the process
        with(activity) {
            val intent = Intent(Intent.ACTION_VIEW, null, this, MainActivityRef.value)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        // Runs last, after the relaunch has been requested.
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(2)
    }
}
