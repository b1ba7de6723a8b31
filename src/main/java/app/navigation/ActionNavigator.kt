/*
 * Builds an explicit intent by class name and starts it. The two language screens read different
 * extra keys for the same values, so each branch writes its own set.
 */
package app.navigation

import android.app.Activity
import android.content.Intent

/**
 * Opens the language screen, the first of the first-run screens: the layout [layoutType] 2 is the
 * grouped list (LanguageV2Activity), any other the plain one (LanguageActivity). The screens are
 * named by class name, as the manifest declares them.
 */
object ActionNavigator {

    /**
     * Both names must match activities declared in the app's manifest, or startActivity throws
     * ActivityNotFoundException.
     */
    private const val LANGUAGE_ACTIVITY = "com.elnetra.featurefirst.language.LanguageActivity"
    private const val LANGUAGE_V2_ACTIVITY = "com.elnetra.featurefirst.languagev2.LanguageV2Activity"

    /**
     * Opens the language screen from [activity]; [targetScreen] is the launcher shortcut's target
     * ("" from the icon), carried on to the screens after it; [fromSplash] marks the first-run flow.
     */
    fun open(activity: Activity, targetScreen: String, fromSplash: Boolean, layoutType: Int) {
        // Only 2 picks the grouped screen; 0, 1, 3 and any other value open the plain one.
        val intent = if (layoutType == 2) {
            Intent().setClassName(activity, LANGUAGE_V2_ACTIVITY)
                .putExtra("is_first_open", fromSplash)
                .putExtra("source", targetScreen)
        } else {
            // Opening from here always marks it as not coming back from the introduction.
            Intent().setClassName(activity, LANGUAGE_ACTIVITY)
                .putExtra("KEY_IS_OPEN_FROM_SPLASH", fromSplash)
                .putExtra("KEY_SHORTCUT_TARGET_SCREEN", targetScreen)
                .putExtra("KEY_BACK_FROM_INTRODUCTION", false)
        }
        // The calling activity stays on the back stack.
        activity.startActivity(intent)
    }
}
