// Stands in for facebook-core's FetchedAppSettings members under the renamed names the app's
// copies of SDK code read (settings.p); each hands on to the real member.
package com.facebook.internal

import org.json.JSONArray

/** The sensitive-parameter rules of the settings (FetchedAppSettings.sensitiveParams). */
val FetchedAppSettings.p: JSONArray?
    get() = sensitiveParams
