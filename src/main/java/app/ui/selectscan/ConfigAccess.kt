package app.ui.selectscan

import app.dalvolio.ConfigIap
import app.remoteconfig.RemoteConfigRepository

/** Where the paywall may appear ("config_iap_v3"): the scan screens ask it before a scan. */
internal fun RemoteConfigRepository.adConfig(): ConfigIap = ConfigIap.from(this)
