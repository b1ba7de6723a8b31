package app.network

/** The connection monitor under the package the host screens import. */
typealias NetworkConnectionManager = app.netmonitor.NetworkConnectionManager
