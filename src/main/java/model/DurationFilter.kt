/*
 * Durations are in milliseconds, with MINUTE at 60,000. Each bucket's lower bound is exclusive and
 * its upper bound inclusive, so 300,001 ms passes only All and Minutes20.
 */
package model

/**
 * The length bucket of a video list: every length, up to 5 minutes, 5 to 20 minutes, 20 to 60
 * minutes, or more than 60 minutes. Each bucket holds its upper bound: a video of exactly 5
 * minutes is in [Minutes5], one of exactly 60 minutes in [Minutes60].
 */
enum class DurationFilter {
    All,
    Minutes5,
    Minutes20,
    Minutes60,
    MoreThan60;

    /** Whether a video of [duration] milliseconds belongs to this bucket. */
    fun accepts(duration: Long): Boolean = when (this) {
        All -> true
        Minutes5 -> duration <= 5 * MINUTE
        // 300,000 ms (exactly 5 minutes) fails here and passes Minutes5 instead.
        Minutes20 -> duration > 5 * MINUTE && duration <= 20 * MINUTE
        Minutes60 -> duration > 20 * MINUTE && duration <= 60 * MINUTE
        MoreThan60 -> duration > 60 * MINUTE
    }

    companion object {
        const val MINUTE = 60_000L
    }
}
