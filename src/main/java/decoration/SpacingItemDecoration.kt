/*
 * Every item gets the same offsets whatever its position, and the top stays zero. Example: 8 and
 * 12 give 16 between columns and 12 below each row.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a list or grid: [horizontalSpacing] on each side of a cell and
 * [verticalSpacing] below it.
 */
class SpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        outRect.bottom = verticalSpacing
    }
}
