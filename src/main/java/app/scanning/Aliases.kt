// The names this package's importers use for classes that stand elsewhere.
package app.scanning

typealias FilesLoaded = album.FilesLoaded
