// The names this package's importers use for classes that stand elsewhere.
package app.adapters

typealias RemoteConfigRepository = app.remoteconfig.RemoteConfigRepository
