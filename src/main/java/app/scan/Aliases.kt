// The names this package's importers use for classes that stand elsewhere.
package app.scan

/**
 * Same class as album.FilesLoaded, so both names match the same instances.
 */
typealias FilesLoaded = album.FilesLoaded
