package app.ads

/**
 * State of an anchored (banner or native) ad slot: the slot is requested with its size, its ad is
 * loaded, or the slot is hidden again because its load failed (AdImpression, whose count is the
 * slot's position).
 */
sealed class AdLoadResult {

    /** A slot was asked for; the screen sizes the container before the ad arrives. */
    sealed class AdPlaceRequest : AdLoadResult()
}
