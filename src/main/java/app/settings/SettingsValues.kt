package app.settings

import app.dalvolio.ConfigIap
import app.prefs.AppPreferences
import app.remoteconfig.RemoteConfigRepository

/** The paywall's remote config ("config_iap_v3"), which decides the premium banner and terms row. */
fun RemoteConfigRepository.dalvoLio(): ConfigIap = ConfigIap.from(this)

/**
 * Whether the user has been through the rating sheet: it closes only once stars were given, and
 * its dismissal sets [AppPreferences.ratingPromptEnabled]. The settings then hide "Rate us".
 */
val AppPreferences.showLanguageSetting: Boolean
    get() = ratingPromptEnabled
