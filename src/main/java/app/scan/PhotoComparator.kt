/*
 * Sorts a duplicate group's photos by size descending, then date added ascending, then path.
 */
package app.scan

import com.elnetra.featuremain.data.ItemFile

/**
 * Order of the photos inside a duplicate group: the one to keep comes first. That is the largest
 * file (the copy with the most detail), then the oldest (the original), then by path so the order
 * is stable.
 */
class PhotoComparator : Comparator<ItemFile> {
    override fun compare(first: ItemFile, second: ItemFile): Int {
        // Negating size reverses it: 5 MB sorts ahead of 3 MB.
        return compareValuesBy(first, second, { -it.size }, { it.dateAdded }, { it.path })
    }
}
