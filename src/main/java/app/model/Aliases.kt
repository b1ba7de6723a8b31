// The names this package's importers use for classes that stand elsewhere.
package app.model

typealias FilesLoaded = album.FilesLoaded
typealias FilesState = album.FilesState
