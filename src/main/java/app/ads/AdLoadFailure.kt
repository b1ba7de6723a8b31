package app.ads

/**
 * Indicates that an ad failed to load
 * @property [adPlaceName] name of the ad place
 * @property [errorCode] error code of the failure
 * @property [errorType] type of ad load error
 */
class AdLoadFailure(
    val adPlaceName: String,
    val retryable: Boolean,
    val errorCode: Int,
    val errorType: AdErrorType
) : ActionResource()
