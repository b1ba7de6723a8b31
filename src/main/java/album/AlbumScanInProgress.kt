/*
 * Carries a snapshot of an album scan that is still running: the albums gathered so far, the file
 * counters, the percentage and the path being read. It also exposes these under the property names
 * the album list uses.
 */
package album

import com.elnetra.featuremain.data.AlbumFile

data class AlbumScanInProgress(
    val albumFiles: ArrayList<AlbumFile>,
    val percent: Double, val currentNumberOfFileScan: Long,
    val totalNumberOfFilesScan: Long,
    val currentPath: String?,
    val numberOfFilesFound: Long,
) : ScanState() {
    /** The album list's names: the albums so far, the path being read, the percentage. */
    val files: ArrayList<AlbumFile> get() = albumFiles
    /**
     * Passes through null whenever currentPath is null.
     */
    val message: String? get() = currentPath
    val progress: Double get() = percent

    override fun toString(): String =
        "InProgress(albumFiles=$albumFiles, percent=$percent, currentNumberOfFileScan=$currentNumberOfFileScan, " +
            "totalNumberOfFilesScan=$totalNumberOfFilesScan, currentPath=$currentPath, " +
            "numberOfFilesFound=$numberOfFilesFound)"
}
