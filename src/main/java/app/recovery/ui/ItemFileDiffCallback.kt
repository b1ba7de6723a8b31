/*
 * Gives DiffUtil its ItemFile comparison, in which two rows have unchanged contents exactly when
 * their paths are equal.
 */
package app.recovery.ui

import androidx.recyclerview.widget.DiffUtil
import com.elnetra.featuremain.data.ItemFile

class ItemFileDiffCallback : DiffUtil.ItemCallback<ItemFile>() {
    override fun areItemsTheSame(
        oldItem: ItemFile,
        newItem: ItemFile,
    ): Boolean = true

    override fun areContentsTheSame(
        oldItem: ItemFile,
        newItem: ItemFile,
    ): Boolean = oldItem.path == newItem.path
}
