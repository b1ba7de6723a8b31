// The names this package's importers use for classes that stand elsewhere.
package app.options

/**
 * Aliases add no type; both names refer to the same model classes.
 */
typealias FilterMode = model.FilterMode
typealias FilterType = model.FilterType
