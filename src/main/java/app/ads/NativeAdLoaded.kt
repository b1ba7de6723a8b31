package app.ads

import com.google.android.gms.ads.nativead.NativeAd
import adplace.NativeAdConfig

/** Native ad load successful
 * @property [nativeAd] native ad
 * @property [nativeAdPlace] native ad place
 */
class NativeAdLoaded(
    val nativeAd: NativeAd,
    val nativeAdPlace: NativeAdConfig,
    val position: Int
) : AdLoadResult()
