/*
 * Collects the action flow through languageActionCoroutine each time the activity reaches CREATED.
 * Collection is cancelled when the lifecycle falls below CREATED, and the call suspends until the
 * activity is destroyed.
 */
package app.language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ads.ActionResource
import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.flow.Flow

suspend fun languageLaunchCoroutine(activity: LanguageActivity, flow: Flow<ActionResource>, hostActivity: LanguageActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) { languageActionCoroutine(flow, hostActivity) }
}
