// The names this package's importers use for classes that stand elsewhere.
package ads.model

/**
 * AdType here compiles to the adconfig enum, with no separate type.
 */
typealias AdType = adconfig.AdType
