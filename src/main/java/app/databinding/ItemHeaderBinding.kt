// The list's header row binding under the name the duplicate screen casts its rows to.
package app.databinding

/**
 * The same class under a second name, so casts between the two succeed.
 */
typealias ItemHeaderBinding = databinding.ItemAlbumDetailHeaderBinding
