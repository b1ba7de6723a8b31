// The names this package's importers use for classes that stand elsewhere.
package analytics

typealias AnalyticsManager = app.analytics.AnalyticsManager
