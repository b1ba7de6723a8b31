// The app's ads manager type under the package the detail screens import it from.
package admanager

/**
 * Any AdManager reference compiles to app.ads.AdsManager, with no separate type.
 */
typealias AdManager = app.ads.AdsManager
