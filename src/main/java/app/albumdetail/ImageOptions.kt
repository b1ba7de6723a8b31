// The name the album list uses for the shared Glide options.
package app.albumdetail

/**
 * An alias: code using this name gets imageoptions.ImageOptions itself.
 */
typealias ImageOptions = imageoptions.ImageOptions
