// The app's image loader under the name the detail screens use.
package image

/**
 * Both names refer to one object, so calls here reach images.ImageLoader's Glide requests.
 */
typealias ImageLoader = images.ImageLoader
