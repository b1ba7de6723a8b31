package adconfig

/**
 * A placement's ad config, built from remote config by AdPlaceConfigMapper. [placeName] is the
 * placement's name ("splash_bottom", "action_delete", ...). Ids are tried in order primary,
 * secondary, tertiary (the ones that are set). [level] and [levelInOrder] are the remote values
 * that group placements for preloading.
 */
sealed class AdConfig(
    val placeName: String,
    val level: String,
    val levelInOrder: String,
    val adIdPrimary: AdIdPrimary,
    val adIdSecondary: AdIdSecondary,
    val adIdTertiary: AdIdTertiary,
    val isEnable: Boolean,
    val isCanReuseAds: Boolean,
    val adType: AdType,
    val isAutoLoadAfterDismiss: Boolean,
    val isIgnoreInterval: Boolean,
) {
    /** The ad unit ids that are set, in the order they are tried. */
    val adIds: List<String>
        get() = listOf(adIdPrimary.id, adIdSecondary.id, adIdTertiary.id).filter { it.isNotBlank() }
}
