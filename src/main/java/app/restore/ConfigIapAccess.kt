package app.restore

import app.dalvolio.ConfigIap
import app.remoteconfig.RemoteConfigRepository

/** The paywall settings ("config_iap") of the remote config, read by the restore-complete screen. */
internal fun RemoteConfigRepository.getConfigIap(): ConfigIap = ConfigIap.from(this)
