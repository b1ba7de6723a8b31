// The names this package's importers use for classes that stand elsewhere.
package analytics

/** An analytics event's time and position (media3's AnalyticsListener.EventTime). */
typealias EventSnapshot = androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime

/** A listener of the player's analytics events (media3's AnalyticsListener). */
typealias PlaybackEventListener = androidx.media3.exoplayer.analytics.AnalyticsListener
