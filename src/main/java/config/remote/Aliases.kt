// The names this package's importers use for classes that stand elsewhere.
package config.remote

/**
 * Same class under another name; instances are the app.remoteconfig implementation.
 */
typealias RemoteConfigRepositoryImpl = app.remoteconfig.RemoteConfigRepositoryImpl
