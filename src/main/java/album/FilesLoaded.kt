package album

import com.elnetra.featuremain.data.ItemFile

/**
 * Loaded files; toString uses the Complete label, like ItemScanComplete.
 */
data class FilesLoaded(val files: ArrayList<ItemFile>) : FilesState() {
    override fun toString(): String = "Complete(itemFiles=$files)"
}
