package app.dialogs

import androidx.fragment.app.Fragment
import app.analytics.AnalyticsManager
import app.screens.FilterHost

/**
 * The analytics of the screen a filter dialog is shown over: the nearest FilterHost above it (a
 * time dialog sits on the date filter, which sits on the screen). The dialogs are not built by
 * Hilt, so they take it from there.
 */
fun Fragment.hostAnalytics(): AnalyticsManager? =
    generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<FilterHost>().firstOrNull()?.screenTracker
