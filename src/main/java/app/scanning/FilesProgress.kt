// The names the restored files' pages use for the steps and failures of a file list's walk.
package app.scanning

/** A step of a walk file by file, with the file just added. */
typealias FilesProgress = album.ItemScanInProgress
