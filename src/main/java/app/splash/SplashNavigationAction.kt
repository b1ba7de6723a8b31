/*
 * Decides where the splash goes next, then finishes it. Index 0 stops the timer and picks a
 * target: the uninstall activity for the UNINSTALL shortcut, ActionNavigator or settings for
 * recovery shortcuts, settings for a returning user, and ActionNavigator otherwise. Any other
 * index only calls continueSplash.
 */
package app.splash

import app.data.timestamp.Analytics.logEvent
import app.ext.logFirstOpenEvent
import app.navigation.ActionNavigator
import app.navigation.SettingsNavigator
import app.remoteconfig.RemoteConfigRepositoryImpl
import app.screens.ScreenType
import app.ui.util.ActivityExtensions
import android.content.Intent
import com.elnetra.featurefirst.splash.SplashActivity

class SplashNavigationAction(
    private val activity: SplashActivity,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // Non-zero indexes skip navigation and leave the activity running.
        if (index != 0) {
            activity.continueSplash()
            return
        }
        // Stops the splash timer before navigating; a null timer is skipped.
        activity.timer?.cancel()
        // No saved language means the app is opened for the first time
        val isFirstOpen = ActivityExtensions.languageCode(activity).isBlank()
        val isShowSubTap = activity.shortcutTargetScreen
        val screenType = ScreenType.SPLASH
        if (isShowSubTap == "UNINSTALL") {
            // Named by class name, as the manifest declares it (the uninstall screen is its own feature).
            val uninstallIntent =
                Intent().setClassName(activity, UNINSTALL_ACTIVITY)
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the uninstall screen
            // starts a fresh one and Back cannot return to earlier app screens.
            uninstallIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            activity.startActivity(uninstallIntent)
        } else {
            when {
                listOf(
                    "RecoveryPhoto",
                    "RecoveryVideo",
                    "RecoveryOther"
                ).contains(activity.shortcutTargetScreen) -> {
                    // Recovery shortcuts go through ActionNavigator with the language layout type
                    // when the config shows language and prefs.isEnable is false; otherwise they
                    // go straight to SettingsNavigator with the same target.
                    if ((activity.remoteConfigRepository as RemoteConfigRepositoryImpl).appConfig
                            .isShowLanguage
                        && !activity.appPreferences.isEnable
                    ) {
                        ActionNavigator.open(
                            activity,
                            activity.shortcutTargetScreen,
                            true,
                            (activity.remoteConfigRepository as RemoteConfigRepositoryImpl)
                                .languageConfig.layoutType
                        )
                    } else {
                        SettingsNavigator.open(activity, activity.shortcutTargetScreen)
                    }
                }

                // Reached only for other targets: a returning user goes to SettingsNavigator with
                // an empty target when the config hides language or prefs.isEnable is true.
                isFirstOpen.not() && (
                    (activity.remoteConfigRepository as RemoteConfigRepositoryImpl)
                        .appConfig
                        .isShowLanguage.not()
                        || activity
                            .appPreferences.isEnable
                    ) -> {
                    SettingsNavigator.open(activity, "")
                }

                else -> {
                    // First-open users log both pass_splash_first and the first-open step before
                    // being sent on.
                    if (isFirstOpen) {
                        logEvent(
                            activity.analyticsManager,
                            "pass_splash_first"
                        )
                        logFirstOpenEvent(
                            activity.analyticsManager,
                            "first_open_1_splash_next_to_language"
                        )
                    }
                    ActionNavigator.open(
                        activity,
                        activity.shortcutTargetScreen,
                        true,
                        (activity.remoteConfigRepository as RemoteConfigRepositoryImpl)
                            .languageConfig.layoutType
                    )
                }
            }
        }
        // finish runs after every index-0 branch, so the splash leaves the back stack whichever
        // screen was opened.
        activity.finish()
    }

    companion object {
        const val UNINSTALL_ACTIVITY = "com.elnetra.featurefirst.uninstall.UninstallActivity"
    }
}
