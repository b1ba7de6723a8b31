/*
 * Collects ad load results, handing each one to a kind 0 LanguageEventCollector for the bottom ad
 * slot.
 */
package app.language

import app.ads.AdLoadResult
import com.elnetra.featurefirst.language.LanguageActivity
import kotlinx.coroutines.flow.Flow

suspend fun languageCollectCoroutine(flow: Flow<AdLoadResult>, activity: LanguageActivity) {
    flow.collect(LanguageEventCollector(activity, 0))
}
