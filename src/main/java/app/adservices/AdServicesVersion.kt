/*
 * Reports the S extension version on API 31 and 32 and 0 on every other level.
 */
package app.adservices

import android.annotation.SuppressLint
import android.os.Build
import android.os.ext.SdkExtensions

/** The version of the ad services extension on Android S, reported when its code is missing. */
object AdServicesVersion {
    /**
     * The lint check is suppressed because the SDK_INT test already limits the getExtensionVersion
     * call to levels that have it.
     */
    @SuppressLint("NewApi")
    @JvmStatic
    fun current(): Int {
        // The extension is looked up only on S and S v2 (API 31 and 32); any other level gives 0.
        return if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S)
        } else {
            0
        }
    }
}
