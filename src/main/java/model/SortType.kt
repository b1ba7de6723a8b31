/*
 * Four constants. The companion gives the sort dialog's names as aliases, so SortNewToOld is
 * Newest itself and each pair compares equal.
 */
package model

/**
 * The order of a file list: by date, newest or oldest first, or by size, largest or smallest
 * first. Lists sorted by date are grouped under day headers; lists sorted by size are not.
 */
enum class SortType {
    Newest,
    Oldest,
    Largest,
    Smallest,
    ;

    /** The sort dialog's names for the four orders (its rows and its starting choice). */
    companion object {
        val SortSmallToLarge = Smallest
        val SortLargeToSmall = Largest
        val SortOldToNew = Oldest
        val SortNewToOld = Newest
    }
}
