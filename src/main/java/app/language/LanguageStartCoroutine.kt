/*
 * Collects the ad load flow through languageCollectCoroutine each time the activity reaches
 * CREATED. Collection is cancelled when the lifecycle falls below CREATED, and the call suspends
 * until destruction.
 */
package app.language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.AdLoadResult
import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.flow.Flow

suspend fun languageStartCoroutine(activity: LanguageActivity, flow: Flow<AdLoadResult>, hostActivity: LanguageActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) { languageCollectCoroutine(flow, hostActivity) }
}
