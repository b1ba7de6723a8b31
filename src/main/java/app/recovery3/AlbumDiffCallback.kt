/*
 * Tells DiffUtil how to match album rows between two submitted lists, so the album adapter rebinds
 * only the rows that changed.
 */
package app.recovery3

import androidx.recyclerview.widget.DiffUtil
import com.elnetra.featuremain.data.AlbumFile

/** Rows of the album list are the same row when their album and row kind match. */
class AlbumDiffCallback : DiffUtil.ItemCallback<AlbumFile>() {
    /**
     * The child view type is part of the identity because submitAlbumItems turns one album into a
     * Title row and a Content row, which must stay distinct.
     */
    override fun areItemsTheSame(oldItem: AlbumFile, newItem: AlbumFile): Boolean =
        oldItem.name == newItem.name && oldItem.albumType == newItem.albumType &&
            oldItem.childViewType == newItem.childViewType

    /**
     * The file count is compared as well as equality, so a row whose file list grew counts as
     * changed.
     */
    override fun areContentsTheSame(oldItem: AlbumFile, newItem: AlbumFile): Boolean =
        oldItem == newItem && oldItem.files.size == newItem.files.size
}
