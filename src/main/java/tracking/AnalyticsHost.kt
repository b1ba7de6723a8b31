/*
 * Screens hand out their analytics manager as a Lazy, and callers read its value.
 */
package tracking

import app.analytics.AnalyticsManager

/** A screen that logs through its lazily resolved [AnalyticsManager]. */
interface AnalyticsHost {
    val analytics: Lazy<AnalyticsManager>
}
