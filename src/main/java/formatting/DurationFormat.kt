/*
 * Turns milliseconds into a clock string; the extension form calls the function.
 */
package formatting

import java.util.Locale

/** A video's length in ms as a clock: "m:ss", or "h:mm:ss" from an hour up; negative counts as 0. */
fun formatDuration(durationMs: Long): String {
    // Whole seconds, truncated: 61999 ms gives 61 s, shown as "1:01".
    val seconds = maxOf(durationMs, 0L) / 1000
    val hours = seconds / 3600
    return if (hours > 0) {
        String.format(Locale.getDefault(), "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
    } else {
        String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
    }
}

/**
 * A distinct JVM name keeps this extension from clashing with the same-named top-level function.
 */
@JvmName("formatDurationOf")
fun Long.formatDuration(): String = formatDuration(this)
