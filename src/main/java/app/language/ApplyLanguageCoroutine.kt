package app.language

import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.data.timestamp.Analytics
import app.screen.SettingsNavigator
import app.ui.util.invisible
import app.ui.util.show
import com.elnetra.featurefirst.intro.IntroActivity
import com.elnetra.featurefirst.introv2.IntroV2Activity
import com.elnetra.featurefirst.introv3.IntroV3Activity
import kotlinx.coroutines.delay

suspend fun applyLanguageCoroutine(activity: LanguageActivity, languageItem: LanguageItem) {
    // Intro banner impressions are only logged when the intro will actually follow.
    if (activity.isFirstLaunch || activity.isIntroRequired) {
        if (activity.configProvider.introConfig().enabled) {
            when (activity.configProvider.introConfig().version) {
                2 -> {
                    // Each configured position logs one impression. For example, positions [1, 3]
                    // give two logs.
                    for (pos in activity.configProvider.introConfig().anchoredV2Positions) {
                        Analytics.logBannerShown(
                            activity.actionNavigator, activity,
                            "introduction_anchored_v2_bottom", pos.toInt()
                        )
                    }
                    for (pos in activity.configProvider.introConfig().itemV2Positions) {
                        Analytics.logBannerShown(
                            activity.actionNavigator, activity,
                            "introduction_item_v2_full", pos.toInt()
                        )
                    }
                }
                3 -> {
                    for (pos in activity.configProvider.introConfig().anchoredV3Positions) {
                        Analytics.logBannerShown(
                            activity.actionNavigator, activity,
                            "intro_v3_bottom", pos.toInt()
                        )
                    }
                    for (pos in activity.configProvider.introConfig().itemV3Positions) {
                        Analytics.logBannerShown(
                            activity.actionNavigator, activity,
                            "intro_item_v3_full", pos.toInt()
                        )
                    }
                }
                else -> {
                    Analytics.logBannerShown(
                        activity.actionNavigator, activity,
                        "introduction_anchored_bottom"
                    )
                }
            }
        }
    }
    // Only the chosen language stays visible while the loading view runs.
    val filteredList = activity.adapter.currentList.filter { it.selected }
    activity.adapter.submitList(filteredList.toList())
    activity.binding.languageList.invisible()
    activity.binding.toolbar.invisible()
    activity.binding.saveButton.invisible()
    activity.binding.layoutBannerNative.invisible()
    activity.binding.loadingView.show()
    // A fixed 3 second wait runs before the locale change, because the change may recreate the
    // activity.
    delay(3000L)

    val locale = languageItem.code()
    // LocaleManager exists from API 33. Older devices go through AppCompatDelegate.
    if (Build.VERSION.SDK_INT >= 33) {
        val localeManager = activity.getSystemService(LocaleManager::class.java)
        localeManager.setApplicationLocales(LocaleList.forLanguageTags(locale))
    } else {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
    }

    // When the intro is not needed, the screen just closes after the locale is applied.
    if (!activity.isFirstLaunch && !activity.isIntroRequired) {
        activity.finish()
        return
    }
    // This reads the same intro config as above, so the version chosen here matches the logged
    // banners.
    if (activity.configProvider.introConfig().enabled) {
        when (activity.configProvider.introConfig().version) {
            2 -> IntroV2Activity.startFromShortcut(activity, activity.introSource())
            3 -> IntroV3Activity.startFromShortcut(activity, activity.introSource())
            else -> IntroActivity.startFromShortcut(activity, activity.introSource())
        }
    } else {
        SettingsNavigator.openSettings(activity, activity.sourceScreen)
    }
}
