package app.ads

/**
 * State of an anchored (banner or native) ad slot: the slot is requested with its size, its ad is
 * loaded, or its impression is counted.
 */
sealed class AdLoadResult {

    /** A slot was asked for; the screen sizes the container before the ad arrives. */
    sealed class AdPlaceRequest : AdLoadResult()
}
