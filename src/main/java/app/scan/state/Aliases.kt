// The names this package's importers use for classes that stand elsewhere.
package app.scan.state

/**
 * Each name is the album class itself, so instances match either name.
 */
typealias FilesLoaded = album.FilesLoaded
typealias FilesState = album.FilesState
typealias ScanState = album.ScanState
