/*
 * Suspending action that switches the rating dialog's ratingPromptEnabled preference on.
 */
package app.scan

import app.rating2.RateStarBottomSheet

class EnablePreferenceFlagAction(
    private val dialog: RateStarBottomSheet,
) {
    suspend operator fun invoke() {
        dialog.appPreferences.ratingPromptEnabled = true
    }
}
