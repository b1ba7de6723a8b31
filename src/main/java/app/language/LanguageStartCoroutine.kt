package app.language

import androidx.lifecycle.Lifecycle
import app.data.timestamp.Analytics

suspend fun languageStartCoroutine(activity: LanguageActivity, flowHolder: FlowHolder, hostActivity: LanguageActivity) {
    // Collection restarts each time the lifecycle reaches CREATED and is cancelled below it.
    Analytics.repeatOnLifecycle(activity, Lifecycle.State.CREATED, { languageCollectCoroutine(flowHolder, hostActivity) })
}
