// The names this package's importers use for classes that stand elsewhere.
package app.state

/**
 * An alias creates no new type, so both names are interchangeable everywhere.
 */
typealias FilesLoaded = album.FilesLoaded
typealias StorageSummary = album.StorageSummary
