// The scan view model's file list state (album.FilesState implements it) under the names the
// duplicate screen and the restored files' pages read it by.
package app.scanning

/**
 * A file list's state: [Idle] before any load, [Started] and [Scanning] while a walk begins (the
 * view model publishes neither), a step ([FilesProgress]), a failure ([FilesError]) or the loaded
 * list ([FilesLoaded]).
 */
interface FilesState {
    /** A walk under way with no list yet; the view model publishes none. */
    class Scanning : FilesState

    /**
     * Idle is read from album.FilesState on every access, while Started is one anonymous object
     * made with the companion; an equality check against Started holds only for that object, as
     * its class keeps identity equality.
     */
    companion object {
        /** Nothing loaded yet (album.FilesState.Idle). */
        val Idle: FilesState get() = album.FilesState.Idle

        /** A walk just asked for; the view model publishes none, so no state equals it. */
        val Started: FilesState = object : FilesState {}
    }
}
