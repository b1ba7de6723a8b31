// The names this package's importers use for classes that stand elsewhere.
package app.scanning

typealias FilesLoaded = album.FilesLoaded

/** A progress snapshot with the albums found so far. */
typealias ScanProgress = album.AlbumScanInProgress

/** The scan stopped on an error at some progress. */
typealias ScanProgressUpdate = album.ScanState.Failed
/**
 * Same class as ScanProgressUpdate: both mean a failed scan, not progress.
 */
typealias ScanFailure = album.ScanState.Failed

/** The scan is done and its summary is due. */
typealias ScanCompleted = album.AlbumScanSuccess
/**
 * Also AlbumScanSuccess, matching exactly what ScanCompleted matches.
 */
typealias FileAction = album.AlbumScanSuccess

/** The summary was seen; the albums are browsable. */
typealias ScanLoaded = album.AlbumScanComplete
/**
 * Also AlbumScanComplete: an is-check on EmptyScan matches every completed scan, albums or none.
 */
typealias EmptyScan = album.AlbumScanComplete
