/*
 * Waits the configured restore delay in seconds, then always shows the save button.
 */
package app.language

import com.elnetra.featurefirst.language.LanguageActivity
import app.ui.util.show
import kotlinx.coroutines.delay

suspend fun bannerDelay(activity: LanguageActivity) {
    delay(activity.screenConfig.restoreDelaySeconds * 1000L)
    activity.binding.saveButton.show()
}
