package app.ads

/** Why an ad failed to load. */
enum class AdErrorType {
    /** Ads are turned off for the place (remote config or premium). */
    NotEnabled,

    /** The device is offline. */
    NoConnection,

    /** The ad network answered with an error. */
    LoadFailed,

    /** No answer came in time. */
    Timeout,
}
