/*
 * Receives a Context and a CountryTier by injection and keeps a private default ConfigIap built
 * from six true flags, 3_000L, the "sub.recovery.weekly" id and AppParams.weeklyRecoverySubs.
 */
package app.recovery

import android.content.Context
import app.data.country.CountryTier
import app.dalvolio.ConfigIap
import app.params.AppParams
import javax.inject.Inject

class RecoveryConfigProvider @Inject constructor(
    private val applicationContext: Context,
    private val countryTier: CountryTier,
) {
    private companion object {
        val defaultConfig = ConfigIap(
            true,
            true,
            true,
            true,
            true,
            true,
            3_000L,
            "sub.recovery.weekly",
            AppParams.weeklyRecoverySubs,
        )
    }

}
