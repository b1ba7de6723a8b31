// The names this package's importers use for the performance SDK's classes (stand-ins in stubs/).
package perftransport

/**
 * Same type as transport.MetricTransport under this package's name.
 */
typealias MetricTransport = transport.MetricTransport
