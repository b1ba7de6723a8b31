/*
 * Maps remote banner type strings to sizes. fromValue trims and ignores case, so "INLINE" gives
 * Inline, and any unmatched string gives Adaptive.
 */
package adconfig

/**
 * How a banner placement is sized: anchored adaptive (the default), inline adaptive (up to the
 * placement's inline max height), collapsible, or a fixed size.
 */
enum class BannerType(val value: String) {
    Adaptive("adaptive"),
    Inline("inline"),
    Collapsible("collapsible"),
    Standard("standard"),
    MediumRectangle("medium_rectangle");

    companion object {
        fun fromValue(value: String): BannerType =
            entries.firstOrNull { it.value.equals(value.trim(), ignoreCase = true) } ?: Adaptive
    }
}
