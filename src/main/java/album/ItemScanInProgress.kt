/*
 * Item-scan progress state: the current file, which may be null, and the percentage reached so
 * far.
 */
package album

import com.elnetra.featuremain.data.ItemFile

data class ItemScanInProgress(val itemFile: ItemFile?, val percent: Double) : ItemScanState(), com.elnetra.featuremain.data.ScanningState.Progress {
    override fun toString(): String = "InProgress(itemFile=$itemFile, percent=$percent)"
}
