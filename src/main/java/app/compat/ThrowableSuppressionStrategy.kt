package app.compat

import app.platform.PlatformSupport

/**
 * Decides whether to use the JDK 7 suppressed-exception API based on the API level of
 * the current platform.
 */
open class ThrowableSuppressionStrategy : PlatformSupport() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // Null means not running on Android, so the built-in Throwable API is used. Only a known
        // level below 19 falls back to the parent.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
            return
        }
        cause.addSuppressed(exception)
    }

    object SdkVersion {
        // Android SDK level read reflectively; null when not running on Android
        @JvmField
        val sdkInt: Int? = run {
            val value = try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
            // A zero or negative level is treated like a missing one.
            if (value != null && value > 0) value else null
        }
    }
}
