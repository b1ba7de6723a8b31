/*
 * A function object bound to one row that, when invoked, reports that row's file.
 */
package app.albumdetail

import app.base.BaseViewHolder
import com.elnetra.featuremain.data.ItemFile

/**
 * A tap on a file row (kind 0 video, 1 photo, 2 other file): hands the file and the row's position
 * to the adapter's [FileAdapter.onSelectionChanged], which opens the file.
 */
class ItemLongClickListener(
    val adapter: FileAdapter,
    val file: ItemFile,
    val holder: BaseViewHolder,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The position is read at tap time, and if no callback is set, nothing happens.
        adapter.onSelectionChanged?.invoke(file, holder.layoutPosition)
    }
}
