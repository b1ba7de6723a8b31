// The names this package's importers use for classes that stand elsewhere.
package app.data.country

/**
 * An alias of tier.CountryTier, as app.config2 also declares.
 */
typealias CountryTier = tier.CountryTier
