// The names this package's importers use for classes that stand elsewhere.
package app.res

/**
 * Ids read through StringIds are the feature module's own string resource ids.
 */
typealias StringIds = com.elnetra.featuremain.R.string
