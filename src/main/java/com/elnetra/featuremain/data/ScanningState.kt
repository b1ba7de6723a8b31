/*
 * Gives the restored files' pager a single type to test a list's state against, whichever view
 * model the state comes from.
 */
package com.elnetra.featuremain.data

/**
 * A file list's state (FileScanViewModel.photoState, album.FilesState) under the names the restored
 * files' pager reads it by: nothing loaded yet ([Idle]), a step of the walk ([Progress]), the walk's
 * result with its count ([Success]) and the finished list ([Complete]).
 */
interface ScanningState {
    /** A step of a walk file by file (album.ItemScanInProgress). */
    interface Progress : ScanningState

    /** A walk's result with its count (album.FileListScanSuccess). */
    interface Success : ScanningState

    /** The finished list (album.FilesLoaded). */
    interface Complete : ScanningState {
        /**
         * The files the finished list holds, in the order the list shows them.
         */
        val itemFiles: List<ItemFile>
    }

    /**
     * Idle is read afresh from album.FilesState on each access. Error and Scanning are each a
     * single anonymous object, equal only to itself.
     */
    companion object {
        /** Nothing loaded yet (album.FilesState.Idle). */
        val Idle: ScanningState get() = album.FilesState.Idle

        /** A failed walk; the view model publishes none, so no state equals it. */
        val Error: ScanningState = object : ScanningState {}

        /** A walk started but with no step yet; the view model publishes none, so no state equals it. */
        val Scanning: ScanningState = object : ScanningState {}
    }
}
