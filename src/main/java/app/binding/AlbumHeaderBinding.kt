// The album header row's view binding under the name the screenshot remover uses.
package app.binding

/**
 * An alias: both names denote the same header row binding class.
 */
typealias AlbumHeaderBinding = databinding.ItemAlbumDetailHeaderBinding
