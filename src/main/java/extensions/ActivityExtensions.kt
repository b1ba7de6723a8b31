/*
 * Answers start-up questions about the build and the device: whether the app is debuggable,
 * whether the storage guide shows, and which languages and country the device reports. Every
 * method is static and keeps no state, so callers may use them in any order.
 */
package extensions

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Build checks made at start-up.
 */
object ActivityExtensions {
    /**
     * A sandbox build is a debuggable one: Adjust then reports to its sandbox environment.
     */
    @JvmStatic
    fun isSandboxBuild(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /**
     * Whether the storage-access guide is shown above the system's all-files page. It is on for
     * every device; the caller leaves it out from Android 14.
     */
    @JvmStatic
    fun isGuidelineEnabled(): Boolean = true

    /** The language codes of the device's languages, in the user's order ("en", "vi", ...). */
    @JvmStatic
    fun getLanguageCodes(): List<String> {
        // These are the system-wide resources, not the app's, so an in-app language override does
        // not change the result.
        val locales = Resources.getSystem().configuration.locales
        // Index 0 is the user's first choice, so the list keeps the settings' order.
        return (0 until locales.size()).map { locales[it].language }
    }

    /**
     * The device's country code (upper case): the SIM's country, else the network's, else the
     * one of the device's locale.
     */
    @JvmStatic
    fun getCountryCode(context: Context): String {
        // A safe cast: with no telephony service, both lookups below become null and listOfNotNull
        // drops them.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Blank values are skipped: SIM "" with network "vn" gives "vn", which is then upper-cased
        // to "VN".
        val code = listOfNotNull(telephony?.simCountryIso, telephony?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { it.isNotBlank() }
        // When every source is blank, the result is the empty string.
        return code.orEmpty().uppercase(Locale.ROOT)
    }
}
