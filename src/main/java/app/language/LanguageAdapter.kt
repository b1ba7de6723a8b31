/*
 * Binds LanguageItem rows and changes selection by mutating the items in place. Views learn of a
 * change through payload notifications, not through a new list. The differ therefore never sees
 * selection changes; it only compares lists passed to submitList.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemLanguageBinding
import app.restored.EventDispatchLambda
import com.elnetra.featurefirst.language.LanguageGroup

/**
 * The language list of the first language screen: one row per language, one of them selected.
 * A click selects the row; [onItemSelected] runs first, so the screen can react to the first pick.
 */
class LanguageAdapter : ListAdapter<LanguageItem, LanguageAdapter.ViewHolder>(LanguageDiffCallback()) {

    /**
     * Set by the screen. It runs before the selection moves, and never for a group row.
     */
    var onItemSelected: (() -> Unit)? = null

    class ViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text = item.displayName
        holder.binding.ivCheck.isSelected = item.isSelected
        /**
         * The position is read at click time, so a row that moved since binding still selects the
         * right item. NO_POSITION, during removal, is ignored.
         */
        holder.binding.layoutItem.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) select(index)
        }
    }

    /** The payloads only say that the row's selection changed: the check mark is redrawn alone. */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.binding.ivCheck.isSelected = getItem(position).isSelected
        }
    }

    private fun select(position: Int) {
        val clicked = getItem(position)
        // A group row hands the click to EventDispatchLambda, and no item's selection flag changes
        // here.
        if (clicked is LanguageGroup) {
            EventDispatchLambda(5, this, clicked).invoke()
        } else {
            onItemSelected?.invoke()
            // The result is -1 when nothing is selected yet, as on the first pick.
            val selectedIndex = currentList.indexOfFirst { it.isSelected }
            if (selectedIndex >= 0) {
                // Example: with row 2 selected, clicking row 5 unselects 2, redraws it, then
                // selects 5. Clicking row 2 again unselects and reselects it, so it stays
                // selected.
                currentList[selectedIndex].unselect()
                notifyItemChanged(selectedIndex, PAYLOAD_UNSELECT_ITEM)
            }
            clicked.isSelected = true
        }
        // This runs for group rows too, redrawing only the clicked row's check mark.
        notifyItemChanged(position, PAYLOAD_SELECT)
    }

    companion object {
        /**
         * The partial bind only checks whether payloads exist, so the two values are never told
         * apart.
         */
        const val PAYLOAD_SELECT = "PAYLOAD_SELECT"
        const val PAYLOAD_UNSELECT_ITEM = "PAYLOAD_UNSELECT_ITEM"
    }
}
