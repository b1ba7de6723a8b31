/*
 * Keeps the rating in ratingValue and sends both ways of changing it, the rating setter and a tap,
 * through update. update clamps the value, repaints through fillStars and then calls the listener.
 * Repainting is partly deferred, because the fills are posted to the view's queue while emptying
 * is done at once.
 */
package com.elnetra.base.customviews.rating.ratingBar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import app.rating.RatingFillTask
import kotlin.math.ceil

/**
 * A row of [numStars] stars that the user rates by tapping a star (whole stars only). Setting
 * [rating] repaints the stars: each one up to the rating is filled by a [RatingFillTask] posted on
 * the view, which also plays the scale animation on the star the rating lands on.
 */
class CustomRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told of each change of [rating]; fromUser is true when it came from a tap. */
    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: CustomRatingBar, rating: Float, fromUser: Boolean)
    }

    private val numStars = 5
    /**
     * 36 dp in pixels, truncated by toInt: density 2.0 gives 72, density 1.5 gives 54.
     */
    private val starSize = (36 * resources.displayMetrics.density).toInt()
    private val stars = ArrayList<PartialView>()
    private var listener: OnRatingChangeListener? = null

    /** The current rating, from 0 (nothing chosen) to [numStars]. */
    var rating: Float
        get() = ratingValue
        set(value) = update(value, false)
    private var ratingValue = 0f

    init {
        orientation = HORIZONTAL
        for (position in 1..numStars) {
            // Each star gets its own drawables, and its tag holds its 1-based position, which both
            // maps a tap to a rating and decides which stars fill.
            val star = PartialView(context, starDrawable(STAR_FILLED), starDrawable(STAR_EMPTY), starSize)
            star.tag = position
            stars += star
            addView(star)
        }
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    /** A tap on a star rates that many stars. */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled it returns false and leaves the touch unhandled; when enabled it consumes
        // every event, so the later ACTION_UP still arrives.
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // event.x and a star's left and right are all in this view's coordinates; a lift
            // outside every star, for example in padding, changes nothing.
            val touched = stars.firstOrNull { event.x >= it.left && event.x < it.right } ?: return true
            val value = (touched.tag as Int).toFloat()
            if (value != rating) update(value, true)
        }
        return true
    }

    private fun update(value: Float, fromUser: Boolean) {
        // Values out of range are clamped, so 7 becomes 5 and -1 becomes 0, and the listener gets
        // the clamped value; a setter value such as 2.5 is kept as is.
        val clamped = value.coerceIn(0f, numStars.toFloat())
        ratingValue = clamped
        fillStars(clamped)
        listener?.onRatingChange(this, clamped, fromUser)
    }

    private fun fillStars(rating: Float) {
        // A partial rating reaches its partly filled star: 2.5 gives lastStar 3, so stars 1 to 3
        // get fill tasks, and stars 4 and 5 are emptied at once, before those tasks run.
        val lastStar = ceil(rating.toDouble())
        for (star in stars) {
            val position = star.tag as Int
            if (position > lastStar) {
                star.setEmpty()
            } else {
                post(RatingFillTask(position, lastStar, star, rating, this))
            }
        }
    }

    private fun starDrawable(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        setSize(starSize, starSize)
    }

    private companion object {
        val STAR_FILLED = Color.rgb(0xFF, 0xC1, 0x07)
        val STAR_EMPTY = Color.rgb(0xDD, 0xDD, 0xDD)
    }
}
