/*
 * Inflates layout_toolbar into this frame and exposes its four views, so each screen can set their
 * text, icons and clicks directly.
 */
package com.elnetra.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.elnetra.featuremain.R
import com.google.android.material.textview.MaterialTextView

/**
 * The screens' top bar (layout_toolbar): a back icon on the left, the title, and a text and an
 * icon on the right. The screens fill it and lay the status bar's inset in as content padding.
 */
class ToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This init must stay above the view properties: Kotlin runs initializers top to bottom, and
     * requireViewById throws if the layout is not inflated yet.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this, true)
    }

    val ivLeft: AppCompatImageView = requireViewById(R.id.iv_left)
    val tvTitle: MaterialTextView = requireViewById(R.id.tv_title)
    val tvRight: MaterialTextView = requireViewById(R.id.tv_right)
    val ivRight: AppCompatImageView = requireViewById(R.id.iv_right)

    /** Runs when the back icon is tapped (ClickDispatcher's toolbar branch), unless the screen sets its own click action on [ivLeft]. */
    var onBackClick: (() -> Unit)? = null

    /** Pads the bar's content (the row of views), e.g. by the status bar's height on top. */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Padding on this frame shifts every inflated child, so one call offsets the whole row.
        setPadding(left, top, right, bottom)
    }
}
