/*
 * Stacks the empty and filled drawables in one size by size frame and shows a fraction of the
 * filled one by setting the ClipDrawable's level, which setPart keeps in step with filledPart.
 */
package com.elnetra.base.customviews.rating.ratingBar

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * One star of [CustomRatingBar]: the empty star underneath and the filled star on top, clipped
 * from the start to the filled part (0 to 1 of the star's width).
 */
class PartialView(
    context: Context,
    filledDrawable: Drawable,
    emptyDrawable: Drawable,
    size: Int,
) : FrameLayout(context) {

    private val filled = ClipDrawable(filledDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
    private val filledView = ImageView(context).apply { setImageDrawable(filled) }
    private val emptyView = ImageView(context).apply { setImageDrawable(emptyDrawable) }

    /** How much of this star is filled, from 0 to 1. */
    var filledPart: Float = 0f
        private set

    init {
        // The empty view is added first so that it draws beneath the filled one.
        addView(emptyView, LayoutParams(size, size))
        addView(filledView, LayoutParams(size, size))
        layoutParams = ViewGroup.LayoutParams(size, size)
        setEmpty()
    }

    fun setFilled() = setPart(1f)

    fun setEmpty() = setPart(0f)

    /** Fills the fraction of [rating] past its whole part; a whole rating fills the star. */
    fun setPartialFilled(rating: Float) {
        // 2.3 gives about 0.3, while 3.0 gives 0, which is drawn as a full star rather than an
        // empty one.
        val part = rating % 1
        setPart(if (part == 0f) 1f else part)
    }

    private fun setPart(part: Float) {
        // 0.5 gives level 5000; toInt truncates, so 0.99995 gives 9999.
        filledPart = part
        // ClipDrawable levels run from 0 (nothing shown) to 10000 (all shown).
        filled.level = (part * 10000).toInt()
    }
}
