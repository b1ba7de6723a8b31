package app.config2

/**
 * The fixed region settings [RegionHolder.DEFAULT_CONFIG] builds (a switch and five counts).
 * Nothing reads them back yet, so the values are only taken in.
 */
@Suppress("UNUSED_PARAMETER")
class RegionConfig(
    enabled: Boolean,
    first: Int,
    second: Int,
    third: Int,
    fourth: Int,
    fifth: Int,
)
