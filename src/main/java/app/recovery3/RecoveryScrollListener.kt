/*
 * Adds vertical scroll distance to the fragment's savedIndex on each scroll event.
 */
package app.recovery3

import androidx.recyclerview.widget.RecyclerView

class RecoveryScrollListener(
    private val fragment: RecoveryAlbumFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling up gives a negative dy, which subtracts.
        fragment.savedIndex += dy
    }
}
