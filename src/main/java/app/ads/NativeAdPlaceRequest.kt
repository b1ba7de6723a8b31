package app.ads

import adplace.NativeAdConfig

/** Native ad place request
 * @property [nativeAdPlace] native ad place
 */
internal class NativeAdPlaceRequest(
    val nativeAdPlace: NativeAdConfig,
    val position: Int
) : AdLoadResult.AdPlaceRequest()
