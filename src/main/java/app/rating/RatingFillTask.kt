/*
 * A Runnable that draws one star of CustomRatingBar: it fills the star fully or partially, then
 * plays scale animations on the star that matches the rating value.
 */
package app.rating

import android.view.View
import android.view.animation.AnimationUtils
import com.elnetra.base.customviews.rating.ratingBar.CustomRatingBar
import com.elnetra.base.customviews.rating.ratingBar.PartialView
import resources.R

class RatingFillTask(
    val position: Int,
    val rating: Double,
    val partialView: PartialView,
    val ratingValue: Float,
    val ratingBar: CustomRatingBar
) : Runnable {
        override fun run() {

            val index = position
            val indexValue = index.toDouble()
            val currentRating = rating
            val view = partialView
            val value = ratingValue
            // A partial fill happens only when the position exactly equals rating; for example,
            // position 3 with rating 3.0 and ratingValue 2.5 gets setPartialFilled(2.5).
            if (indexValue == currentRating) {
                view.setPartialFilled(value)
            } else {
                view.setFilled()
            }
            // Animation starts only when the position as a float equals ratingValue exactly.
            if (index.toFloat() == value) {
                // animate the star that matches the rating value
                val barView: View = ratingBar
                val animation = AnimationUtils.loadAnimation(barView.context, R.anim.rate_scale_up)
                val animation1 = AnimationUtils.loadAnimation(barView.context, R.anim.rate_scale_down)
                view.startAnimation(animation)
                view.startAnimation(animation1)

            }

        }
    }
