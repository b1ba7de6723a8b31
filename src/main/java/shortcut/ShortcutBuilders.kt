/*
 * Each builder starts a launcher shortcut under a fixed id, and the caller completes it with its
 * label and intent before building. publish then hands the whole built set to the system in one
 * assignment. All four builders and publish need API 25.
 */
package shortcut

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The app's four launcher shortcuts (API 25 and up), each with the id of the screen it opens:
 * "UNINSTALL", "RecoveryPhoto", "RecoveryVideo", "RecoveryOther".
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
object ShortcutBuilders {

    fun forUninstall(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "UNINSTALL")

    fun forPhoto(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "RecoveryPhoto")

    fun forVideo(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "RecoveryVideo")

    fun forOther(context: Context): ShortcutInfo.Builder = ShortcutInfo.Builder(context, "RecoveryOther")

    /** Makes [shortcuts] the app's dynamic shortcuts, replacing those published before. */
    fun publish(manager: ShortcutManager, shortcuts: List<ShortcutInfo>) {
        // An empty list clears every dynamic shortcut the app has published.
        manager.dynamicShortcuts = shortcuts
    }
}
