package album

/**
 * State of a storage scan for deleted and hidden files, as the album list shows it: not started
 * ([Idle]), counting the files ([Preparing]), walking them ([Scanning]), a progress snapshot with
 * the albums found so far ([AlbumScanInProgress]), the scan done and its summary due
 * ([AlbumScanSuccess]), the summary seen and the albums browsable ([AlbumScanComplete]), or stopped
 * by an error at some progress ([Failed]).
 */
sealed class ScanState : app.scanning.ScanState {
    data object Idle : ScanState(), app.scanning.ScanState.Initial

    data object Preparing : ScanState(), app.scanning.ScanState.FolderSelected

    data object Scanning : ScanState(), app.scanning.ScanState.ItemSelected

    companion object {
        /** The files of the storage are being counted: [Preparing]. */
        val Loading: ScanState get() = Preparing

        /** The count is done and the files are being walked: [Scanning]. */
        val Completed: ScanState get() = Scanning
    }

    /** The scan is over and its albums can be opened ([AlbumScanSuccess], [AlbumScanComplete]). */
    sealed interface Finished

    /** The scan stopped on an error at [percent]. */
    data class Failed(val percent: Double) : ScanState() {
        /** The album list's name for [percent]. */
        val progress: Double get() = percent
    }
}
