/*
 * Builds the intent for the main screen with its two extras and optional task flags, then starts
 * it from the given activity.
 */
package navigation

import android.app.Activity
import android.content.Intent
import app.main.MainActivityRef

/** Opens the main screen at the end of the first-run screens (splash, language, intro). */
object MainNavigator {

    /**
     * Opens main on [targetScreen] (a launcher shortcut's target, or "" for home) with the layout
     * [mainType] from remote config. With [clearTask] the first-run screens are closed, so Back
     * leaves the app from main.
     */
    fun openMain(activity: Activity, targetScreen: String?, clearTask: Boolean, mainType: Int) {
        val intent = Intent(activity, MainActivityRef.value)
        if (clearTask) {
            // CLEAR_TASK takes effect only together with NEW_TASK, and it finishes every activity
            // in the task before main starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // A null target becomes "", so main always receives a string extra.
        intent.putExtra("KEY_SHORTCUT_TARGET_SCREEN", targetScreen.orEmpty())
        intent.putExtra("KEY_MAIN_TYPE", mainType)
        activity.startActivity(intent)
    }
}
