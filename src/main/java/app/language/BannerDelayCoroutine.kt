package app.language

import app.ui.util.show
import kotlinx.coroutines.delay

suspend fun bannerDelay(activity: LanguageActivity) {
    // For example, restoreDelaySeconds 2 waits 2000 ms before showing the save button.
    delay(activity.viewModel.restoreDelaySeconds * 1000L)
    activity.binding.saveButton.show()
}
