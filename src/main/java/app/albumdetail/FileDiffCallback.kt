package app.albumdetail

import androidx.recyclerview.widget.DiffUtil
import com.elnetra.featuremain.data.ItemFile

/**
 * Identity compares only checked, and contents compare path and selected flag.
 */
class FileDiffCallback : DiffUtil.ItemCallback<ItemFile>() {
    override fun areItemsTheSame(oldItem: ItemFile, newItem: ItemFile) = oldItem.checked == newItem.checked
    override fun areContentsTheSame(oldItem: ItemFile, newItem: ItemFile) = oldItem.path == newItem.path && oldItem.selected == newItem.selected
}
