package app.remoteconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs loadConfig for the key on the IO dispatcher and suspends the caller until it finishes.
 */
internal suspend fun AnalyticsRepository.dispatchFetchConfig(key: String) {
    withContext(Dispatchers.IO) {
        loadConfig(key)
    }
}
