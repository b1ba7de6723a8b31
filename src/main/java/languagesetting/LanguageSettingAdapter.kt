/*
 * Subclasses supply the rows and clearSelection. onItemSelected starts null and takes no
 * arguments, so the listener learns that a choice was made but not which row.
 */
package languagesetting

import androidx.recyclerview.widget.RecyclerView

/**
 * The language list of the settings: a tapped row that is not chosen yet (FileClickListener kind 9)
 * calls [onItemSelected], clears the previous choice with [clearSelection] and marks itself.
 */
abstract class LanguageSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemSelected: (() -> Unit)? = null

    /** Unmarks the chosen row. */
    abstract fun clearSelection()
}
