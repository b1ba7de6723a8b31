/*
 * Marks the app as rated in the stored preferences. It never suspends.
 */
package app.scan

import app.rating2.RateStarBottomSheet

suspend fun RateStarBottomSheet.setPreferenceCoroutine() {
    appPreferences.isRated = true
}
