/*
 * Wraps an untyped perfSuite reference, exposed as a public Java field, and logs failed package
 * look-ups as warnings carrying the request code.
 */
package app.tasks

import android.content.pm.PackageManager
import android.util.Log

/**
 * Holder that the build merged for two jobs: the performance suite whose session start times are
 * read after the first render, and the handler told when a looked-up package is missing.
 */
class FlowHolder(@JvmField val perfSuite: Any?) {
    fun handleError(requestCode: Int, error: PackageManager.NameNotFoundException?) {
        Log.w("FlowHolder", "Package lookup $requestCode failed", error)
    }
}
