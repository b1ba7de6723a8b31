package app.scan.state

import album.AlbumScanInProgress
import com.elnetra.featuremain.data.AlbumFile

/**
 * A progress snapshot of the scan under the names the stats step gives it: the albums found so
 * far, the percentage, the files read ([startTime]) of all counted ([endTime]), the path just read
 * and the number of files kept.
 */
fun FileStatsUpdate(
    foundFiles: ArrayList<AlbumFile>,
    progress: Double,
    startTime: Long,
    endTime: Long,
    scanPath: String?,
    scannedCount: Long,
): AlbumScanInProgress = AlbumScanInProgress(foundFiles, progress, startTime, endTime, scanPath, scannedCount)
