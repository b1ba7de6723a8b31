/*
 * Names the main activity by a string, so callers can open it without a compile-time reference.
 * createIntent builds a launcher-shortcut intent carrying the target screen.
 */
package app.main

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The class of the app's main (home) activity, for code of the base module that opens it without
 * naming it: a restart, a crash relaunch, a reminder's tap. It is the activity the manifest
 * declares under [MAIN_ACTIVITY].
 */
object MainActivityRef {

    /**
     * The string must be the activity's exact fully qualified class name.
     */
    const val MAIN_ACTIVITY = "com.elnetra.featuremain.ui.MainActivity"

    /**
     * Class.forName runs once, on the first read of value, and throws ClassNotFoundException when
     * no class has that name.
     */
    @Suppress("UNCHECKED_CAST")
    val value: Class<out Activity> by lazy { Class.forName(MAIN_ACTIVITY) as Class<out Activity> }

    /**
     * The intent of a launcher shortcut: the app's launcher activity (the splash, which routes on),
     * opened on [targetScreen] ("UNINSTALL", "RecoveryPhoto", ...).
     */
    fun createIntent(context: Context, targetScreen: String): Intent =
        Intent(Intent.ACTION_VIEW)
            .setComponent(context.packageManager.getLaunchIntentForPackage(context.packageName)?.component)
            .putExtra("KEY_SHORTCUT_TARGET_SCREEN", targetScreen)
}
