package iap

import app.dalvolio.ConfigIap
import app.remoteconfig.RemoteConfigRepository

/** Where the paywall may appear and what it sells ("config_iap_v3"). */
internal val RemoteConfigRepository.dalvoLio: ConfigIap
    get() = ConfigIap.from(this)
