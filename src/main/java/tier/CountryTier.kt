/*
 * A country code is matched against two remote lists to pick one of three singleton tiers, and
 * tier one is checked before tier two.
 */
package tier

/**
 * The tier of the device's country, which picks a placement's tier1, tier2 or tier3 override.
 * Countries a config does not list are tier three.
 */
sealed class CountryTier {
    object TierOne : CountryTier()
    object TierTwo : CountryTier()
    object TierThree : CountryTier()

    companion object {
        /**
         * The tier of [countryCode] given the remote lists of tier-one and tier-two country codes
         * (compared ignoring case).
         */
        fun of(countryCode: String, tierOne: Collection<String>, tierTwo: Collection<String>): CountryTier = when {
            // A code in both lists is tier one because this check runs first. For example, "us"
            // with tierOne [US] gives TierOne; empty lists give TierThree.
            tierOne.any { it.equals(countryCode, ignoreCase = true) } -> TierOne
            tierTwo.any { it.equals(countryCode, ignoreCase = true) } -> TierTwo
            else -> TierThree
        }
    }
}
