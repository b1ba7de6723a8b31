package analytics.storage

import album.MimeTypeSize
import androidx.recyclerview.widget.DiffUtil

/** One row per file type: rows are the same when their type is, and unchanged when all figures are. */
class StorageDiffCallback : DiffUtil.ItemCallback<MimeTypeSize>() {
    override fun areItemsTheSame(oldItem: MimeTypeSize, newItem: MimeTypeSize): Boolean =
        oldItem.type == newItem.type

    override fun areContentsTheSame(oldItem: MimeTypeSize, newItem: MimeTypeSize): Boolean =
        oldItem == newItem
}
