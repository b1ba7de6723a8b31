// The names the detail screen's restore handler uses for the restore's events.
package app.restore

/**
 * The same step class that app.scan names RestoreDone.
 */
typealias RestoreProgress = app.scan.state.ProgressChanged
typealias RestoreDone = app.scan.state.ItemsChanged
