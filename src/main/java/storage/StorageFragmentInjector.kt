package storage

/**
 * Injector type that the fragment component (ViewModelComponentBuilderImpl) implements; the Hilt base of the screen casts the component to it
 * before setting the screen's fields.
 */
interface StorageFragmentInjector
