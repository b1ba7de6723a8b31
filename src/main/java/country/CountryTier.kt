package country

/** The tier of the device's country, under the name the app config imports it by. */
typealias CountryTier = tier.CountryTier
