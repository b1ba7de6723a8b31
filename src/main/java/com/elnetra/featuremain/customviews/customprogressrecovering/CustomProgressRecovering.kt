/*
 * Draws a seek bar as a rounded fill whose length is progress/max of the width, with a text label
 * over it. onDraw does not call super, so the default track and thumb are not drawn. Setting
 * textProgress or the progress colour triggers a redraw.
 */
package com.elnetra.featuremain.customviews.customprogressrecovering

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatSeekBar
import featuremain.R
import utils.getDefaultPaddingPx

class CustomProgressRecovering : AppCompatSeekBar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    var textProgress: String = ""
        set(value) {
            field = value
            invalidate()
        }

    private val progressBounds = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.colorPrimary)
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.white)
        // The label's text size is the default padding value in pixels.
        textSize = context.getDefaultPaddingPx()
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of half the height gives fully rounded ends.
        val radius = height / 2f

        val progressStart = 0f
        // For example, progress 25 of max 100 on a 400 px view ends the fill at 100 px.
        val progressEnd = progress.toFloat() / max * width
        progressBounds.set(progressStart, 0f, progressEnd, height.toFloat())
        canvas.drawRoundRect(progressBounds, radius, radius, progressPaint)
        val textWidth = textPaint.measureText(textProgress)
        // Centred in the filled part when it fits there, else ending at the fill's edge.
        val textX = if (progressEnd > textWidth) {
            // For a fill ending at 100 and text 40 wide, the text starts at x 30.
            progressEnd / 2 - textWidth / 2
        } else {
            // For a fill ending at 30 and text 40 wide, x is −10, so the text starts left of the
            // view.
            progressEnd - textWidth
        }
        // ascent is negative, so subtracting half of descent+ascent moves the baseline until the
        // glyphs are centred vertically.
        val textY = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(textProgress, textX, textY, textPaint)
    }

    /**
     * Takes a colour int, not a resource id, and redraws with it.
     */
    fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
        invalidate()
    }
}
