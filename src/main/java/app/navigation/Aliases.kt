// The names this package's importers use for classes that stand elsewhere.
package app.navigation

/**
 * Aliases are the same types, so values pass freely between both names.
 */
typealias AppOpenAdManager = app.ads.AppOpenAdManager
typealias SettingsNavigator = navigation.SettingsNavigator
