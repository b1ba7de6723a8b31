/*
 * Sets isFirstLaunchShown to true on the sheet's preferences and never clears it.
 */
package app.rating2

internal class AppPreferenceFlagSetterAlt(
    private val bottomSheet: RateStarBottomSheet,
) {
    fun setFlag() {
        bottomSheet.appPreferences.isFirstLaunchShown = true
    }
}
