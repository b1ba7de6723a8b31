package album

import com.elnetra.featuremain.data.ItemFile

/**
 * Loaded files; toString uses the Complete label, like ItemScanComplete.
 */
data class FilesLoaded(val files: ArrayList<ItemFile>) : FilesState(), com.elnetra.featuremain.data.ScanningState.Complete {
    /** The loaded files, as the restored files' pager reads them. */
    override val itemFiles: List<ItemFile> get() = files

    override fun toString(): String = "Complete(itemFiles=$files)"
}
