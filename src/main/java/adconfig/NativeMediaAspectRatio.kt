/*
 * Pairs each remote ratio string with the NativeAdOptions constant an ad request takes. fromValue
 * trims and ignores case, so " Square" gives Square, and an unmatched string gives Any.
 */
package adconfig

import com.google.android.gms.ads.nativead.NativeAdOptions

/** The media aspect ratio a native placement asks the network for; any ratio by default. */
enum class NativeMediaAspectRatio(val value: String, val optionValue: Int) {
    Any("any", NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY),
    Landscape("landscape", NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE),
    Portrait("portrait", NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT),
    Square("square", NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE);

    companion object {
        fun fromValue(value: String): NativeMediaAspectRatio =
            entries.firstOrNull { it.value.equals(value.trim(), ignoreCase = true) } ?: Any
    }
}
