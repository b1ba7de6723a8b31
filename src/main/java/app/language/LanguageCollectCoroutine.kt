package app.language

/**
 * Collects ad results with kind 0 and throws if an item is not an AdLoadResult.
 */
suspend fun languageCollectCoroutine(flowHolder: FlowHolder, activity: LanguageActivity) {
    flowHolder.flow.collect(LanguageEventCollector(activity, 0))
}
