// The names this package's importers use for classes that stand elsewhere.
package filters

/**
 * Both names resolve at compile time to the model package's types.
 */
typealias DurationFilter = model.DurationFilter
typealias FilterMode = model.FilterMode
