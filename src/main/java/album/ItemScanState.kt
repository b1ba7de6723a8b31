package album

/**
 * A file list built file by file: progress with the file just added ([ItemScanInProgress]) and the
 * finished list ([ItemScanComplete]).
 */
sealed class ItemScanState : FilesState()
