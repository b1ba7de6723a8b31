// The names this package's importers use for classes that stand elsewhere.
package imageloader

/**
 * Resolves to the same images.ImageLoader object as image.ImageLoader, not to a separate loader.
 */
typealias ImageLoader = images.ImageLoader
