// The name the album list uses for the app's Glide request options.
package app.albumdetail

/**
 * An alias: this name is imagerequest.RequestOptionsFactory itself.
 */
typealias RequestOptionsFactory = imagerequest.RequestOptionsFactory
