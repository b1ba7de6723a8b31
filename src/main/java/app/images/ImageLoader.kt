package app.images

/** The app's image loader under the package the restored files' list imports. */
typealias ImageLoader = images.ImageLoader
