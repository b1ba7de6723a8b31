/*
 * Hides the screen's ads, waits the configured hide delay in seconds if it is enabled, then shows
 * the ads again.
 */
package app.language

import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.delay

suspend fun adsHideDelay(activity: LanguageActivity) {
    activity.setAdsVisible(false)
    if (activity.screenConfig.hideDelayEnabled) {
        delay(activity.screenConfig.hideDelaySeconds * 1000L)
    }
    activity.setAdsVisible(true)
}
