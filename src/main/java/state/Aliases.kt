// The names this package's importers use for classes that stand elsewhere.
package state

/**
 * FilesLoaded here and album.FilesLoaded are one type, so values pass freely.
 */
typealias FilesLoaded = album.FilesLoaded
