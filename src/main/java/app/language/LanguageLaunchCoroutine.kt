package app.language

import androidx.lifecycle.Lifecycle
import app.data.timestamp.Analytics

suspend fun languageLaunchCoroutine(activity: LanguageActivity, flowHolder: FlowHolder, hostActivity: LanguageActivity) {
    // Runs the action collector only while the activity is at least CREATED.
    Analytics.repeatOnLifecycle(activity, Lifecycle.State.CREATED, { languageActionCoroutine(flowHolder, hostActivity) })
}
