/*
 * Sorts files by dateAdded descending by swapping compareTo's operands; equal dates tie.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile

/** The default order of a file list: by date (last-modified time), newest first. */
class DefaultOrderComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = b.dateAdded.compareTo(a.dateAdded)
}
