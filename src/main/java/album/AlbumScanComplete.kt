package album

import com.elnetra.featuremain.data.AlbumFile

/**
 * Final album result; toString prints it under the short Complete label.
 */
data class AlbumScanComplete(val albumFiles: ArrayList<AlbumFile>) : ScanState(), ScanState.Finished {
    /** The names the album list and the delete step use for the albums. */
    val files: ArrayList<AlbumFile> get() = albumFiles
    val albums: ArrayList<AlbumFile> get() = albumFiles

    override fun toString(): String = "Complete(albumFiles=$albumFiles)"
}
