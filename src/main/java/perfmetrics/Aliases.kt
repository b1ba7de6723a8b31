// The names this package's importers use for the performance SDK's classes (stand-ins in stubs/).
package perfmetrics

/**
 * Short names for the SDK's metric types; each is the same type as its target.
 */
typealias AppProcessState = com.google.firebase.perf.v1.ApplicationProcessState

typealias MetricRecord = metrics.MetricRecord

typealias RequestMetric = metrics.RequestMetric

typealias TimedMetric = metrics.TimedMetric
