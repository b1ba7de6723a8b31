// The names this package's importers use for classes that stand elsewhere.
package config

/**
 * A second name only, so no new class exists at runtime.
 */
typealias RemoteConfigRepository = app.remoteconfig.RemoteConfigRepository
