/*
 * Static wrappers over androidx Insets, for callers that use these names.
 */
package graphics

import androidx.core.graphics.Insets

/** androidx.core's Insets under the names compiled code calls: [of] and [combine] (the larger of each side). */
object EdgeInsets {
    @JvmStatic
    fun of(left: Int, top: Int, right: Int, bottom: Int): Insets = Insets.of(left, top, right, bottom)

    /**
     * For example, left 0 against 24 and top 48 against 0 give left 24 and top 48.
     */
    @JvmStatic
    fun combine(a: Insets, b: Insets): Insets = Insets.max(a, b)
}
