/*
 * Waits the configured hide delay if it is enabled, then makes the ads visible, without hiding
 * them first.
 */
package app.language

import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.delay

suspend fun adsRestoreDelay(activity: LanguageActivity) {
    if (activity.screenConfig.hideDelayEnabled) {
        delay(activity.screenConfig.hideDelaySeconds * 1000L)
    }
    activity.setAdsVisible(true)
}
