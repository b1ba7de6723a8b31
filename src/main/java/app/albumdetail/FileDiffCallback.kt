package app.albumdetail

import androidx.recyclerview.widget.DiffUtil
import com.elnetra.featuremain.data.ItemFile

/**
 * Identity compares path, and contents compare path and selected flag.
 */
class FileDiffCallback : DiffUtil.ItemCallback<ItemFile>() {
    override fun areItemsTheSame(oldItem: ItemFile, newItem: ItemFile) = oldItem.path == newItem.path
    override fun areContentsTheSame(oldItem: ItemFile, newItem: ItemFile) = oldItem.path == newItem.path && oldItem.selected == newItem.selected
}
