package app.config

import android.content.Context
import country.CountryTier
import features.FeatureFlags

/**
 * Holds the application context and the user's country tier.
 *
 * @param applicationContext Context held by this configuration.
 * @param countryTier Country tier of the user.
 */
class AppConfig(
    private val applicationContext: Context?,
    val countryTier: CountryTier
) {
    companion object {
        /**
         * Every flag is enabled and the one numeric field is 300; a single instance is shared by
         * all users of this companion.
         */
        val defaultSettings = FeatureFlags(true, true, true, true, true, 300L, true, true, true)
    }
}
