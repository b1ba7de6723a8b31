// The names this package's importers use for classes that stand elsewhere.
package ads

/**
 * Lets this package name the app-open manager and native config directly.
 */
typealias AppOpenAdManager = app.ads.AppOpenAdManager
typealias NativeAdConfig = adconfig.NativeAdConfig
