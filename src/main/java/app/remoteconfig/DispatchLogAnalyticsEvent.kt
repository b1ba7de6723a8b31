package app.remoteconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Moves logAnalyticsEvent onto the IO dispatcher so the main-dispatcher coroutine that launched it
 * is not blocked.
 */
internal suspend fun AnalyticsRepository.dispatchLogAnalyticsEvent(eventName: String, params: Map<String, Any>) {
    withContext(Dispatchers.IO) {
        logAnalyticsEvent(eventName, params)
    }
}
