// The names the album screen's restore handler uses for the restore's events: a progress step
// (RestoreDone) and the end of the restore with its files (RestoreAds).
package app.scan

typealias RestoreState = app.restore.RestoreState
/**
 * Same class as app.restore's RestoreProgress, while app.restore's RestoreDone is the end event.
 */
typealias RestoreDone = app.scan.state.ProgressChanged
typealias RestoreAds = app.scan.state.ItemsChanged
