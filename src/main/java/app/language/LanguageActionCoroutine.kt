package app.language

suspend fun languageActionCoroutine(flowHolder: FlowHolder, activity: LanguageActivity) {
    // Collects save actions with kind 1 and throws if an item is not an ActionResource.
    flowHolder.flow.collect(LanguageEventCollector(activity, 1))
}
