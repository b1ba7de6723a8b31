// The name the album screen uses for its file list adapter.
package app.albumdetail

/**
 * An alias: this name and FileAdapter are one class.
 */
typealias RecoveryFileAlbumDetailAdapter = FileAdapter
