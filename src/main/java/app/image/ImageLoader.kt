package app.image

/** The image loader under the package the host screens import. */
typealias ImageLoader = images.ImageLoader
