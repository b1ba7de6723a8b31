package app.section

/**
 * The fragment whose view-model factory one branch of the merged factory function
 * (app.restore.FactoryProviderFunction) falls back to. The build's name tells no more than that it is
 * a fragment, and any fragment answers that branch the same way.
 */
typealias SectionFragment = androidx.fragment.app.Fragment
