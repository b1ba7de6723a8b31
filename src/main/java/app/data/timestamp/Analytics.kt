package app.data.timestamp

import app.analytics.AnalyticsManager

/** Static helpers for screens and Java callers that log through an [AnalyticsManager]. */
object Analytics {

    @JvmStatic
    fun logEvent(analyticsManager: AnalyticsManager, eventName: String) {
        analyticsManager.logEvent(eventName)
    }
}
