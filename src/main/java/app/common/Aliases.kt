// The names this package's importers use for classes that stand elsewhere.
package app.common

/**
 * An alias: FilterType here and model.FilterType are one type.
 */
typealias FilterType = model.FilterType
