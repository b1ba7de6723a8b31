package config

/** The remote config, under the name the settings screen imports it by. */
typealias ConfigProvider = app.remoteconfig.RemoteConfigRepository
