/*
 * Draws a drawable divider beneath each visible row of a RecyclerView except the last, inset on
 * both sides by a dimension resource.
 */
package analytics.storage

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.elnetra.featuremain.R

class VolumeDividerDecoration(private val context: Context, memoryItemDecoration: Int) : RecyclerView.ItemDecoration() {
    private val divider = context.getDrawable(memoryItemDecoration)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val start = context.resources.getDimensionPixelSize(R.dimen.volume_storage_decoration_divider)
        // A zero inset dimension turns every divider off, so nothing is drawn.
        if (start == 0) return
        repeat(parent.childCount) { position ->
            // No divider below the last child
            if (position == parent.childCount - 1) return@repeat
            val view = parent.getChildAt(position)
            val params = view.layoutParams as RecyclerView.LayoutParams
            // Starts below the bottom margin: a child ending at 200 px with an 8 px margin gets a
            // divider from 208 px.
            val top = view.bottom + params.bottomMargin
            val bottom = top + divider?.intrinsicHeight!!

            divider?.setBounds(start, top, parent.width - start, bottom)

            divider?.draw(canvas)
        }
    }
}
