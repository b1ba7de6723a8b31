/*
 * Swaps compareTo's operands on size, so 500 sorts before 20.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile

/** Orders files by size, largest first. */
class LargestFirstComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = b.size.compareTo(a.size)
}
