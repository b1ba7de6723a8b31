package app.rating2

internal class AppPreferenceFlagSetter(private val bottomSheet: RateStarBottomSheet) {
    fun setFlag() {
        // Sets isRatingShown to true and nothing else; it never clears it.
        bottomSheet.appPreferences.isRatingShown = true
    }
}
