/*
 * A constant comparator: it reads no field of either file, so every pair ties whatever its values.
 */
package app.albumdetail

import com.elnetra.featuremain.data.ItemFile

/**
 * For an order the list does not know: every pair compares equal, so a stable sort keeps the files
 * in the order they came in.
 */
class FallbackOrderComparator : Comparator<ItemFile> {
    override fun compare(a: ItemFile, b: ItemFile): Int = 0
}
