// The name the filter and sort callbacks (FilterSortHandler kinds 0 to 2, FilterDispatcher branch
// 0, ItemActionHandler kind 0) use for the album screen.
package app.albumdetail

/**
 * An alias, not a new type: callbacks get the album fragment itself.
 */
typealias DateRangeScreen = RecoveryAlbumDetailFragment
