/*
 * One shared lambda that logs each message and throwable as a warning tagged FlowHolder.
 */
package app.tasks

import android.util.Log

/** Where failed package look-ups are reported ([FlowHolder.handleError] logs them). */
object ErrorHandlers {
    @JvmField
    val handler: (String, Throwable?) -> Unit = { message, e -> Log.w("FlowHolder", message, e) }
}
