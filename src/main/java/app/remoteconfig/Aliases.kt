// The names this package's importers use for classes that stand elsewhere.
package app.remoteconfig

/**
 * Callers in this package can use AnalyticsManager unqualified; it is the same type, not a copy.
 */
typealias AnalyticsManager = app.analytics.AnalyticsManager
