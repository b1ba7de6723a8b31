/*
 * Starts a Remote Config fetch-and-activate on the repository's tracker and only logs the outcome,
 * tagged with the screen key.
 */
package app.remoteconfig

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches the remote settings when the screen [key] opens; the fetched values become current
 * when the fetch completes (they are read through RemoteConfigRepositoryImpl).
 */
internal fun AnalyticsRepository.loadConfig(key: String) {
    (tracker as FirebaseRemoteConfig).fetchAndActivate().addOnCompleteListener {
        // The listener runs on success and on failure; a failed fetch leaves the values already
        // active in place.
        Log.d("AnalyticsRepository", "remote config for $key fetched: ${it.isSuccessful}")
    }
}
