/*
 * Updates the sheet's action button on every rating change, whether the user or code set it, since
 * fromUser is ignored.
 */
package app.listeners

import app.rating2.RateStarBottomSheet
import com.elnetra.base.R
import com.elnetra.base.customviews.rating.ratingBar.CustomRatingBar

/**
 * Follows the stars of the rating sheet: any rating enables its button; a high one (4 or 5 stars)
 * labels it "rate on the store", a lower one "rate", which leads to the thank-you view.
 */
class RatingChangeListener(
    private val sheet: RateStarBottomSheet,
) : CustomRatingBar.OnRatingChangeListener {

    override fun onRatingChange(ratingBar: CustomRatingBar, rating: Float, fromUser: Boolean) {
        // A rating of 0 disables the button at half opacity. A rating of 3.5 enables it with the
        // plain rate label, and 4 switches the label to the store text.
        val rated = rating >= 1f
        sheet.binding.btnRateAction.apply {
            isEnabled = rated
            alpha = if (rated) 1f else 0.5f
            text = sheet.getString(
                if (rating >= HIGH_RATING) R.string.rate_rating_on_store else R.string.rate_rating_action
            )
        }
    }

    private companion object {
        /**
         * The threshold is inclusive: a rating of exactly 4 counts as high.
         */
        const val HIGH_RATING = 4f
    }
}
