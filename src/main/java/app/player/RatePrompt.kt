/*
 * getRateConfig returns the object itself. shouldShow ignores its context and depends only on
 * isRatingShown.
 */
package app.player

import android.content.Context
import app.prefs.AppPreferences

/** Whether the rating prompt may come before a restore: while the user never rated (the home's rule). */
object RatePrompt {
    fun getRateConfig() = this
    fun shouldShow(context: Context, prefs: AppPreferences) = !prefs.isRatingShown
}
