package album

import com.elnetra.featuremain.data.AlbumFile

/**
 * Final album result; toString prints it under the short Complete label.
 */
data class AlbumScanComplete(val albumFiles: ArrayList<AlbumFile>) : ScanState() {
    override fun toString(): String = "Complete(albumFiles=$albumFiles)"
}
