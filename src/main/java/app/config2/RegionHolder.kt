/*
 * Pairs an optional Android context with a country tier, and shares one default region
 * configuration through the companion.
 */
package app.config2

import android.content.Context

class RegionHolder(
    val context: Context?,
    val countryTier: CountryTier
)
{
    companion object
    {
        val DEFAULT_CONFIG = RegionConfig(
            true,
            0,
            20,
            30,
            1,
            1,
        )
    }
}
