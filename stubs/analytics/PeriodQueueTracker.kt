// Stands in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private there): the
// queue of media periods the player holds, and which of them plays, is read and is current.
package analytics

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.google.common.collect.ImmutableList
import source.PeriodId

class PeriodQueueTracker {
    var queue: ImmutableList<*> = ImmutableList.of<Any>()
    var playingPeriod: PeriodId? = null
    var readingPeriod: PeriodId? = null
    var currentPeriod: PeriodId? = null
    val scratchPeriod = Timeline.Period()

    /** The periods' timelines are brought up to date with [timeline]; the stand-in keeps none. */
    @Suppress("UNUSED_PARAMETER")
    fun update(timeline: Timeline) = Unit

    companion object {
        /**
         * The period of [queue] (or, with an empty queue, [playing]) that the player is in now,
         * matched by the uid of the player's current period; null if none matches.
         */
        @JvmStatic
        fun resolveCurrentPeriod(player: Player, queue: ImmutableList<*>, playing: PeriodId?, period: Timeline.Period): PeriodId? {
            val timeline = player.currentTimeline
            if (timeline.isEmpty) return null
            val uid = timeline.getPeriod(player.currentPeriodIndex, period, true).uid
            // Unlike media3, only the uid is compared, not the ad group or ad index, so the first
            // queued period with that uid wins.
            queue.forEach { if ((it as PeriodId).periodUid == uid) return it }
            return playing?.takeIf { queue.isEmpty() && it.periodUid == uid }
        }
    }
}
