/*
 * Sends eventName unchanged with no parameters, so the caller passes the full funnel step name.
 */
package app.ext

import app.analytics.AnalyticsManager

/** Logs a step of the first-open funnel ("first_open_1_splash_...", "first_open_2_language_..."). */
fun logFirstOpenEvent(analyticsManager: AnalyticsManager, eventName: String) {
    analyticsManager.logEvent(eventName)
}
