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
}
