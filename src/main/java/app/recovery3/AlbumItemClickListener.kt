/*
 * Packs one album row's tap into a no-argument function object that forwards to the adapter's item
 * listener.
 */
package app.recovery3

import app.adapter.BaseViewHolder
import com.elnetra.featuremain.data.AlbumFile

/**
 * A tap on an album row: hands the album and the row's position to the adapter's listener.
 * [layoutKind] is the row's layout (2 photo, 1 video, 0 other); every layout opens its album alike.
 */
class AlbumItemClickListener(
    private val adapter: AlbumAdapter,
    private val item: AlbumFile,
    private val holder: BaseViewHolder,
    private val layoutKind: Int,
) : () -> Unit {
    override fun invoke() {
        // The position is read when the tap happens, not when the row was bound, so later moves
        // are reflected; it is -1 (NO_POSITION) if the row is being removed.
        adapter.itemListener.invoke(item, holder.bindingAdapterPosition)
    }
}
