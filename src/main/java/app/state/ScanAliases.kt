// The names this package's importers use for the scan's states, which stand in package album.
package app.state

/**
 * Pure alias: an is-check against ScanState matches exactly album.ScanState values.
 */
typealias ScanState = album.ScanState

/** The scan's albums, browsable (and pruned as files are deleted). */
typealias GroupsLoaded = album.AlbumScanComplete
