// The names this package's importers use for classes that stand elsewhere.
package files

/**
 * An alias only: the class behind this name lives in album.
 */
typealias FilesLoaded = album.FilesLoaded
