// The app's ads manager under the package the detail screens import it from.
package adsimpl

/**
 * AdsManagerImpl here compiles to app.ads.manager.AdsManagerImpl, with no separate type.
 */
typealias AdsManagerImpl = app.ads.manager.AdsManagerImpl
