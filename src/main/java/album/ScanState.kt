package album

/**
 * State of a storage scan for deleted and hidden files, as the album list shows it: not started
 * ([Idle]), counting the files ([Preparing]), walking them ([Scanning]), a progress snapshot with
 * the albums found so far ([AlbumScanInProgress]), the scan done and its summary due
 * ([AlbumScanSuccess]), the summary seen and the albums browsable ([AlbumScanComplete]), or stopped
 * by an error at some progress ([Failed]).
 */
sealed class ScanState {
    data object Idle : ScanState()

    data object Preparing : ScanState()

    data object Scanning : ScanState()

    /** The scan stopped on an error at [percent]. */
    data class Failed(val percent: Double) : ScanState()
}
