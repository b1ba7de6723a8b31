// The name the analyzer's album screen imports for a file list's state.
package files

/**
 * An alias only: importers get album's class under this package's name.
 */
typealias FilesState = album.FilesState
