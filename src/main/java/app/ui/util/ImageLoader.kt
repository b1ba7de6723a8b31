// The app's image loader under the name the detail's animations use.
package app.ui.util

/**
 * Same type as images.ImageLoader; instances and references interchange freely.
 */
typealias ImageLoader = images.ImageLoader
