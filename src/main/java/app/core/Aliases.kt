// The names this package's importers use for classes that stand elsewhere.
package app.core

/**
 * An alias: this name is app.netmonitor.NetworkConnectionManager itself.
 */
typealias NetworkConnectionManager = app.netmonitor.NetworkConnectionManager
