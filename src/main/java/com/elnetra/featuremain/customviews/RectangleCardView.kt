/*
 * Sizes a card's height from its width. Each constructor loads the heightPerWidth attribute, and
 * onMeasure turns the width spec's size into an exact height spec. For example, a width of 300 px
 * with heightPerWidth 0.5 measures 150 px tall.
 */
package com.elnetra.featuremain.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.use
import com.google.android.material.card.MaterialCardView
import featuremain.R

open class RectangleCardView : MaterialCardView {

    /**
     * Ratio of height to width; the default of 1 gives a square card when no attribute is set.
     */
    var heightPerWidth = 1f

    constructor(context: Context) : super(context) {
        loadAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        loadAttributes(context, attrs)
    }

    /**
     * The current value is the fallback, so a missing attribute leaves it unchanged; use recycles
     * the TypedArray.
     */
    fun loadAttributes(context: Context, attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, R.styleable.RectangleCardView)
            .use { a ->
                heightPerWidth =
                    a.getFloat(R.styleable.RectangleCardView_heightPerWidth, heightPerWidth)
            }
    }

    /**
     * The size is taken whatever the width spec's mode is, and toInt truncates, so 301 × 0.5 =
     * 150.5 gives 150.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height follows the measured width scaled by heightPerWidth.
        val height = (View.MeasureSpec.getSize(widthMeasureSpec) * heightPerWidth).toInt()
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }
}
