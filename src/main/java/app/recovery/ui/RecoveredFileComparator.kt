/*
 * Compares b's dateAdded to a's, reversing the natural order, so a file added at 200 sorts before
 * one added at 100.
 */
package app.recovery.ui

import com.elnetra.featuremain.data.ItemFile

/** Orders restored files newest first, by the time they were added; equal times keep their order. */
class RecoveredFileComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = b.dateAdded.compareTo(a.dateAdded)
}
