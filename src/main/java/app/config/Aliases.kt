// The names this package's importers use for classes that stand elsewhere.
package app.config

/**
 * Two names, one class: both resolve to app.remoteconfig.RemoteConfigRepository.
 */
typealias RemoteConfigRepository = app.remoteconfig.RemoteConfigRepository
typealias ConfigProvider = app.remoteconfig.RemoteConfigRepository
