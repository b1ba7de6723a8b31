package app.ext

import app.analytics.AnalyticsManager

/** Logs [eventName] with no parameters. */
fun AnalyticsManager.logEvent(eventName: String) = logEvent(eventName, emptyMap())
