/*
 * Runs a block with the given Context as receiver, turning a missing-class error into a logged
 * null.
 */
package app.adservices

import android.content.Context
import android.util.Log

object AdServicesRunner {
    @JvmStatic
    fun <T> runSafely(
        context: Context,
        logTag: String,
        block: Context.() -> T
    ): T? {
        return try {
            block(context)
        } catch (err: NoClassDefFoundError) {
            val version = AdServicesVersion.current()
            Log.d(logTag, "Unable to find adservices code, check manifest for uses-library tag, versionS=$version")
            // Only NoClassDefFoundError is caught; any other throwable propagates.
            null
        }
    }
}
