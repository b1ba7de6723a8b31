// The names the album screen's scan handler (AlbumDetailCallback kind 10) uses for the scan's
// states: the scan done with its albums browsable (ScanFound, its albums newAlbums).
package app.scan

typealias ScanState = album.ScanState
/**
 * AlbumScanComplete, which app.scanning also calls ScanLoaded and EmptyScan, so all three match
 * alike.
 */
typealias ScanFound = album.AlbumScanComplete
