package app.language

import kotlinx.coroutines.delay

/**
 * Ads stay hidden for hideDelaySeconds when enabled, then always reappear.
 */
suspend fun adsHideDelay(activity: LanguageActivity) {
    activity.setAdsVisible(false)
    if (activity.viewModel.hideDelayEnabled) {
        delay(activity.viewModel.hideDelaySeconds * 1000L)
    }
    activity.setAdsVisible(true)
}
