/*
 * Wraps MainNavigator and the activity's ad navigator for the exits from the first-run screens.
 */
package navigation

import android.app.Activity
import com.elnetra.base.ui.BaseFeatureActivity

/**
 * Where the first-run screens hand over: to the main screen, on the shortcut's target screen if
 * the app was opened from one.
 */
object SettingsNavigator {

    /** Leaves the first-run screens for main, opened on [targetScreen] ("" for home). */
    fun open(activity: Activity, targetScreen: String?) {
        // Always clears the task and passes main type 0, so main opens as the task's only screen.
        MainNavigator.openMain(activity, targetScreen, true, 0)
    }

    /**
     * Passes the intro: the full-screen ad of "action_pass_intro" shows first, and the intro
     * opens main once that placement's action comes (the ad closed, or there was none).
     */
    fun navigateAfterIntro(activity: BaseFeatureActivity<*, *, *>, targetScreenName: String) {
        activity.navigator.showActionAd(activity, "action_pass_intro")
    }
}
