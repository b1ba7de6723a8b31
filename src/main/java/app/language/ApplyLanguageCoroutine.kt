/*
 * Applies the language the user picked. It first preloads intro banners when the intro will
 * follow, then collapses the list to the selected items behind a loading view. After a fixed
 * three-second pause it sets the app locale and hands control to IntroNavigation. The steps run in
 * that order inside one coroutine, so the locale change always comes after the loading view is
 * shown.
 */
package app.language

import android.app.LocaleManager
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.ui.util.invisible
import app.ui.util.show
import com.elnetra.featurefirst.language.LanguageActivity
import app.remoteconfig.RemoteConfigRepositoryImpl
import kotlinx.coroutines.delay

suspend fun applyLanguageCoroutine(activity: LanguageActivity, languageItem: LanguageItem) {
    // The cast requires adConfig to be a RemoteConfigRepositoryImpl; any other implementation
    // throws ClassCastException here.
    val configProvider = activity.adConfig as RemoteConfigRepositoryImpl
    // The intro's banners are only preloaded when the intro will actually follow.
    if (activity.isOpenFromSplash || activity.hasShortcutTarget()) {
        if (configProvider.introConfig().enabled) {
            // Versions 2 and 3 read their own position lists and place names. Any other version
            // preloads a single banner with no position.
            when (configProvider.introConfig().version) {
                2 -> {
                    // Each configured position preloads one banner. For example, positions [1, 3]
                    // give two.
                    for (pos in configProvider.introConfig().anchoredV2Positions) {
                        activity.navigator.preloadAnchoredAd(
                            activity, "introduction_anchored_v2_bottom", pos.toInt()
                        )
                    }
                    for (pos in configProvider.introConfig().itemV2Positions) {
                        activity.navigator.preloadAnchoredAd(
                            activity, "introduction_item_v2_full", pos.toInt()
                        )
                    }
                }
                3 -> {
                    for (pos in configProvider.introConfig().anchoredV3Positions) {
                        activity.navigator.preloadAnchoredAd(
                            activity, "intro_v3_bottom", pos.toInt()
                        )
                    }
                    for (pos in configProvider.introConfig().itemV3Positions) {
                        activity.navigator.preloadAnchoredAd(
                            activity, "intro_item_v3_full", pos.toInt()
                        )
                    }
                }
                else -> {
                    activity.navigator.preloadAnchoredAd(
                        activity, "introduction_anchored_bottom"
                    )
                }
            }
        }
    }
    // Only items with isSelected set stay in the adapter. If none is selected, the adapter gets an
    // empty list.
    val filteredList = activity.adapter.currentList.filter { it.isSelected }
    activity.adapter.submitList(filteredList.toList())
    activity.binding.languageList.invisible()
    activity.binding.toolbar.invisible()
    activity.binding.saveButton.invisible()
    activity.binding.layoutBannerNative.invisible()
    activity.binding.loadingView.show()
    // The pause happens while the loading view is showing and before the locale is set.
    delay(3000L)

    val locale = languageItem.code()
    // From API 33 the platform LocaleManager stores the app locale; older versions go through
    // AppCompatDelegate. In both cases code() is parsed as a comma-separated list of language
    // tags.
    if (Build.VERSION.SDK_INT >= 33) {
        val localeManager = activity.getSystemService(LocaleManager::class.java)!!
        localeManager.setApplicationLocales(LocaleList.forLanguageTags(locale))
    } else {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale))
    }

    // Then the intro of the configured version, or the screen just closes when the intro is not
    // needed.
    IntroNavigation(activity).invoke(Unit)
}
