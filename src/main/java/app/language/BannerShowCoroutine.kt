/*
 * Waits the configured restore delay, then shows the save button only while the loading view is
 * not visible.
 */
package app.language

import com.elnetra.featurefirst.language.LanguageActivity
import android.view.View
import app.ui.util.show
import kotlinx.coroutines.delay

suspend fun bannerShowDelay(activity: LanguageActivity) {
    delay(activity.screenConfig.restoreDelaySeconds * 1000L)
    // This keeps the button hidden once applyLanguageCoroutine has shown the loading view.
    if (activity.binding.loadingView.visibility != View.VISIBLE) {
        activity.binding.saveButton.show()
    }
}
