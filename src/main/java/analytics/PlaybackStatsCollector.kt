package analytics

import androidx.media3.common.PlaybackException

/** The running playback statistics of one session: decoder buffers dropped and processed, the last error. */
class PlaybackStatsCollector {
    @JvmField var droppedTotal: Int = 0
    @JvmField var processedTotal: Int = 0
    @JvmField var playbackError: PlaybackException? = null
}
