/*
 * Uses the natural order of dateAdded: 100 sorts before 200, and equal dates tie.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile

/** Orders files by date (their last-modified time), oldest first. */
class OldestFirstComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = a.dateAdded.compareTo(b.dateAdded)
}
