// Stands in for facebook-core's com.facebook.internal.FetchedAppSettingsManager under the renamed
// name the app's copies of SDK code call (u_2.k); it hands on to the real manager.
package com.facebook.internal

object u_2 {
    /** The settings fetched for [applicationId] (FetchedAppSettingsManager.queryAppSettings). */
    @JvmStatic
    fun k(applicationId: String, forceRequery: Boolean): FetchedAppSettings? =
        FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)
}
