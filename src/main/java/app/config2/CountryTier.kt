package app.config2

/** The tier of the device's country, under the name this package uses. */
typealias CountryTier = tier.CountryTier
