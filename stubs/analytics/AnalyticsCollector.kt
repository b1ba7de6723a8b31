// Stands in for media3's DefaultAnalyticsCollector, whose player and period queue tracker are
// private there: the player it watches, its queue tracker, and the collector its media source
// events go on to.
package analytics

import androidx.media3.common.Player
import source.EventInfo
import source.PeriodId

class AnalyticsCollector(
    val player: Player,
    val queueTracker: PeriodQueueTracker,
    val events: androidx.media3.exoplayer.analytics.AnalyticsCollector,
) {
    /** A media source's period event: the format of the data it hands downstream changed. */
    fun dispatchPeriodEvent(windowIndex: Int, periodId: PeriodId?, info: EventInfo?) {
        if (info != null) events.onDownstreamFormatChanged(windowIndex, periodId, info)
    }
}
