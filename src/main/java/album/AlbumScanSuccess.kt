package album

import com.elnetra.featuremain.data.AlbumFile

/**
 * Album result with a file count; toString uses the Success label.
 */
data class AlbumScanSuccess(
    val albumFiles: ArrayList<AlbumFile>,
    val numberOfFilesFound: Long,
) : ScanState(), ScanState.Finished {
    /** The album list's names for the albums and the count found. */
    val files: ArrayList<AlbumFile> get() = albumFiles
    val numberOfFileFound: Long get() = numberOfFilesFound

    override fun toString(): String = "Success(albumFiles=$albumFiles, numberOfFilesFound=$numberOfFilesFound)"
}
