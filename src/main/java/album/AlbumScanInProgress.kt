package album

import com.elnetra.featuremain.data.AlbumFile

/**
 * Progress snapshot of a scan; currentPath may be null, and toString uses the short InProgress
 * label.
 */
data class AlbumScanInProgress(
    val albumFiles: ArrayList<AlbumFile>,
    val percent: Double, val currentNumberOfFileScan: Long,
    val totalNumberOfFilesScan: Long,
    val currentPath: String?,
    val numberOfFilesFound: Long,
) : ScanState() {
    override fun toString(): String =
        "InProgress(albumFiles=$albumFiles, percent=$percent, currentNumberOfFileScan=$currentNumberOfFileScan, " +
            "totalNumberOfFilesScan=$totalNumberOfFilesScan, currentPath=$currentPath, " +
            "numberOfFilesFound=$numberOfFilesFound)"
}
