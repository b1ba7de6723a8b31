/*
 * Supplies one splash dependency or derived value, chosen by index, so one class can serve as
 * several providers that read from SplashActivity.
 */
package app.splash

import app.remoteconfig.RemoteConfigRepositoryImpl
import com.elnetra.featurefirst.splash.SplashActivity

class SplashDependencyGetter(
    private val activity: SplashActivity,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        // Indexes 0 to 10 each map to one value; any other index, negative included, falls through
        // to the billing manager.
        return when (index) {
            0 -> activity.appPreferencesLazy.get()
            // Throws ClassCastException unless the repository is a RemoteConfigRepositoryImpl.
            1 -> (activity.remoteConfigRepository as RemoteConfigRepositoryImpl).appConfig
            2 -> activity.appPreferences
                .let { if (it.isFirstOpen) "open_app_first_open" else "open_app" }

            3 -> activity.appPreferences.let {
                if (it.isFirstOpen) "action_app_open_first_open"
                else "action_app_open"
            }

            // A missing extras bundle or a missing key yields an empty string.
            4 -> activity.intent.extras?.getString(
                "KEY_SHORTCUT_TARGET_SCREEN",
                ""
            ) ?: ""

            5 -> activity.intent?.extras
                ?.getBoolean("EXTRA_SCHEDULE_DAILY_NOTIFICATION", false)
                ?: false

            6 -> activity.adsManagerLazy.get()
            7 -> activity.analyticsManagerLazy.get()
            8 -> activity.remoteConfigRepositoryLazy.get()
            9 -> activity.appOpenAdManagerLazy.get()
            10 -> activity.notificationHelperLazy.get()
            else -> activity.billingManagerLazy.get()
        }
    }
}
