// The names this package's importers use for classes that stand elsewhere.
package app.reporting

/**
 * A second name only: both names denote one class everywhere.
 */
typealias AnalyticsManager = app.analytics.AnalyticsManager
