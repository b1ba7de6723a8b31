/*
 * A private unit table and one Long extension that picks the unit by base-1024 logarithm.
 */
package app.util

import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

private val SIZE_UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

/**
 * A byte count as people read it, with two decimals in the largest unit (1024 based) that keeps
 * the number at least 1: 1536 gives "1.50 KB" ("1,50 KB" where the locale writes a decimal comma).
 * Zero and negative counts give "0 B".
 */
fun Long.formatSize(): String {
    if (this <= 0L) return "0 B"
    // For 1536 the log ratio is about 1.06, truncated to 1, giving KB; past TB the index stops at
    // 4.
    val unit = (log10(toDouble()) / log10(1024.0)).toInt().coerceAtMost(SIZE_UNITS.size - 1)
    val value = this / 1024.0.pow(unit)
    return String.format(Locale.getDefault(), "%.2f %s", value, SIZE_UNITS[unit])
}
