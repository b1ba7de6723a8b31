/*
 * Uses the natural order of size: 20 sorts before 500, and equal sizes tie.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile

/** Orders files by size, smallest first. */
class SmallestFirstComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = a.size.compareTo(b.size)
}
