/*
 * Fetches the launcher intent for the app's own package and starts it in a cleared task; with no
 * launcher intent nothing happens.
 */
package app.utils

import android.content.Context
import android.content.Intent

/**
 * Starts the app again from its launcher screen in a new task; the screens open now are closed.
 */
fun Context.restart() {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}
