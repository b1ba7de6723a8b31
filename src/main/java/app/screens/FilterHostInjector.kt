package app.screens

/**
 * Injector type that the fragment component (ViewModelComponentBuilderImpl) implements: the Hilt
 * part of [FilterHost] casts its component to it on the first attach, as a Hilt base does with a
 * screen's generated injector.
 */
interface FilterHostInjector {

    /** Sets the fields that [FilterHost] declares with @Inject. */
    fun injectFilterHost(fragment: FilterHost)
}
