/*
 * Collects action results, handing each one to a kind 1 LanguageEventCollector, which handles the
 * save action.
 */
package app.language

import app.ads.ActionResource
import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.flow.Flow

suspend fun languageActionCoroutine(flow: Flow<ActionResource>, activity: LanguageActivity) {
    flow.collect(LanguageEventCollector(activity, 1))
}
