/*
 * Two helpers that the host calls with its own context or activity. shareFiles hands the paths on
 * as given. restartApp rebuilds the task from the app's launcher intent.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util.shareFiles as shareFilesOf

/** Helpers the restored-files host calls on its context. */
object ActivityExtensions {
    /** Offers the files at [paths] to other apps through a chooser (app.util.shareFiles). */
    fun shareFiles(context: Context, paths: List<String>) = context.shareFilesOf(paths)

    /** Starts the app again from its launcher screen in a new task and closes [activity]. */
    fun restartApp(activity: Activity) {
        // An app with no launcher activity has no launch intent, so nothing happens and the
        // activity stays open.
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        // makeRestartActivityTask clears the existing task and makes the launcher activity its new
        // root.
        activity.startActivity(Intent.makeRestartActivityTask(launch.component))
        activity.finish()
    }
}
