/*
 * Keys of the two lists in TrendViewModel's state map.
 */
package app.duplicate

/**
 * The two lists the duplicate screen can show, picked by the smart-select switch:
 * [DUPLICATE_PHOTOS] has every photo but the first of each group selected, [DUPLICATE_PHOTOS_OLD]
 * keeps the selection the photos already had.
 */
enum class AlbumCategory {
    /**
     * Built from copies, so its selection stays apart from the other list's.
     */
    DUPLICATE_PHOTOS,
    DUPLICATE_PHOTOS_OLD,
}
