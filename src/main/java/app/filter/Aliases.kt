// The names this package's importers use for classes that stand elsewhere.
package app.filter

/**
 * An alias is the same type, so both names are interchangeable.
 */
typealias FilterType = model.FilterType
