/*
 * Keeps a horizontal row of oval dots in step with a ViewPager2. setViewPager hooks a page
 * callback, which recolours the dots on each selection, and an adapter observer, which rebuilds
 * the row when pages are added, removed or changed. Both paths end in select, which fills the
 * current dot dark gray and the rest light gray.
 */
package com.elnetra.base.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** A row of dots, one per page of a pager, with the current page's dot filled. */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var pager: ViewPager2? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = select(position)
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshDots()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshDots()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshDots()
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** Follows [viewPager]: a dot for each page of its adapter, the current one filled. */
    fun setViewPager(viewPager: ViewPager2) {
        // Unhooking the previous pager and adapter first stops an old pager from driving these
        // dots. It also stops a repeat call on the same pager from registering the callbacks
        // twice.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        observedAdapter = viewPager.adapter
        observedAdapter?.registerAdapterDataObserver(dataObserver)
        refreshDots()
    }

    private fun refreshDots() {
        removeAllViews()
        val count = pager?.adapter?.itemCount ?: 0
        // Dots are 8 dp square with an 8 dp end gap; at density 2.75 both are (8 * 2.75).toInt() =
        // 22 px.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { marginEnd = size }
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        // Rebuilt dots are coloured again for the current page; with no pager, position 0 is used
        // and an empty row stays empty.
        select(pager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        // The cast holds because every child comes from refreshDots.
        for (index in 0 until childCount) {
            (getChildAt(index).background as GradientDrawable)
                .setColor(if (index == position) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
