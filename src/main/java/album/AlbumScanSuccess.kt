package album

import com.elnetra.featuremain.data.AlbumFile

/**
 * Album result with a file count; toString uses the Success label.
 */
data class AlbumScanSuccess(
    val albumFiles: ArrayList<AlbumFile>,
    val numberOfFilesFound: Long,
) : ScanState() {
    override fun toString(): String = "Success(albumFiles=$albumFiles, numberOfFilesFound=$numberOfFilesFound)"
}
