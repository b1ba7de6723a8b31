/*
 * Chooses the next first-run screen from two remote values and hands the launch to that screen's
 * own start method or to SettingsNavigator.
 */
package navigation

import android.app.Activity
import com.elnetra.featurefirst.intro.IntroActivity
import com.elnetra.featurefirst.introv2.IntroV2Activity
import com.elnetra.featurefirst.introv3.IntroV3Activity

/**
 * The one step after a language is applied in the first-run flow: the intro of the version that
 * remote config names (2 and 3 have their own screens, any other version the first one), or, with
 * the intro off, straight on to main. [targetScreen] goes along to the screen after.
 */
object IntroNavigator {

    fun open(activity: Activity, introEnabled: Boolean, introVersion: Int, targetScreen: String) {
        // With the intro off, introVersion is ignored: (false, 3) goes straight to main with the
        // first-run task cleared.
        if (introEnabled) {
            // Unknown versions such as 0 or 5 fall through to the first intro.
            when (introVersion) {
                2 -> IntroV2Activity.startFromShortcut(activity, targetScreen)
                3 -> IntroV3Activity.startFromShortcut(activity, targetScreen)
                else -> IntroActivity.startFromShortcut(activity, targetScreen)
            }
        } else {
            SettingsNavigator.open(activity, targetScreen)
        }
    }
}
