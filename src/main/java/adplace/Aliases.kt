// The names this package's importers use for classes that stand elsewhere.
package adplace

/**
 * Lets this package name the banner and native configs without imports.
 */
typealias BannerAdConfig = adconfig.BannerAdConfig
typealias NativeAdConfig = adconfig.NativeAdConfig
