/*
 * Final item-scan state that holds the full list of scanned item files.
 */
package album

import com.elnetra.featuremain.data.ItemFile

data class ItemScanComplete(val itemFiles: List<ItemFile>) : ItemScanState() {
    override fun toString(): String = "Complete(itemFiles=$itemFiles)"
}
