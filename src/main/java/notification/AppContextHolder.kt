/*
 * Stores the application context taken from the injected context.
 */
package notification

import android.content.Context
import javax.inject.Inject

/** The application context, for set-up work (notification channel, reminder) that outlives a screen. */
class AppContextHolder @Inject constructor(context: Context) {
    /**
     * Falls back to the given context when applicationContext returns null, so the field always
     * holds a context.
     */
    val context: Context = context.applicationContext ?: context
}
