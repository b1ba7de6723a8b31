/*
 * Shows storage as a horizontal bar of coloured segments over a background in the total_memory
 * colour. weightSum is 100, so each segment's weight is a percentage of the width. Segments of 30
 * and 20 fill half the bar, and the other half shows the background.
 */
package com.elnetra.featuremain.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import featuremain.R

class VolumeStorageView : LinearLayoutCompat {

    constructor(context: Context) : super(context) {
        setBackgroundColor(context.getColor(R.color.total_memory))
        weightSum = 100F
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(context.getColor(R.color.total_memory))
        weightSum = 100F
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(context.getColor(R.color.total_memory))
        weightSum = 100F
    }

    /**
     * A zero width with a weight lets the layout give the segment weight/100 of the width; colorId
     * is a colour resource, not a colour int.
     */
    fun addSegment(weight: Int, colorId: Int) {
        val fileSegment = View(context)
        fileSegment.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, weight.toFloat())
        fileSegment.setBackgroundColor(context.getColor(colorId))
        addView(fileSegment)
    }
}
