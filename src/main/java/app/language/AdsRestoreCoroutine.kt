package app.language

import kotlinx.coroutines.delay

/**
 * Unlike adsHideDelay this does not hide first, so ads are only reshown.
 */
suspend fun adsRestoreDelay(activity: LanguageActivity) {
    if (activity.viewModel.hideDelayEnabled) {
        delay(activity.viewModel.hideDelaySeconds * 1000L)
    }
    activity.setAdsVisible(true)
}
