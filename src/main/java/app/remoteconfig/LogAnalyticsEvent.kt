/*
 * Copies the params map into a bundle and logs it under eventName through the lazily built
 * FirebaseAnalytics instance.
 */
package app.remoteconfig

import com.google.firebase.analytics.ParametersBuilder

import com.google.firebase.analytics.FirebaseAnalytics

internal fun AnalyticsRepository.logAnalyticsEvent(eventName: String, params: Map<String, Any>) {
    (analytics as FirebaseAnalytics).logEvent(
        eventName,
        ParametersBuilder().bundle.apply {
            // Only String, Double and Long values are copied; an Int or Boolean value is dropped
            // without notice.
            params.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Double -> putDouble(key, value)
                    is Long -> putLong(key, value)
                }
            }
        }
    )
}
